/*
 * Routes three callback interfaces onto the single target object, casting it to the type each
 * callback needs. The constructor's kind only steers activity results. Event and transfer calls
 * ignore kind and assume their own target type, so a target of the wrong type throws
 * ClassCastException.
 */
package app.callbacks

import android.app.Activity
import android.graphics.ColorSpace
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.CommonLocationModel
import app.navigation.callbacks.EventBus
import colorspace.DoubleTransfer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import events.EventData
import events.EventListener
import events.EventSource

class CallbackAdapter(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult>, EventListener, DoubleTransfer {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // A non-OK result is dropped, and so is an OK result without a "selected_location"
                // extra; a found location reaches the fragment as change type 3.
                if (result.resultCode == Activity.RESULT_OK) {
                    val location = result.data?.getParcelableExtra<CommonLocationModel>("selected_location")
                    if (location != null) {
                        (target as SearchHistoryFragment).onHistoryItemChanged(3, location)
                    }
                }
            }

            else -> {
                val target = this.target as MraidActivity
                target.storeInstallerImpl.a()
            }
        }
    }

    override fun onEvent(e: EventData) {
        val holder = target as EventBus
        // The event goes to source whether or not it was recorded, and both steps happen under the
        // bus's own lock.
        synchronized(holder) {
            if (holder.source is EventSource) {
                holder.pendingListeners.add(e)
            }
            holder.source.onEvent(e)
        }
    }

    override fun transfer(input: Double): Double {
        // Applies the color space's opto-electronic transfer function to the input value.
        return (target as ColorSpace.Rgb).oetf.applyAsDouble(input)
    }
}
