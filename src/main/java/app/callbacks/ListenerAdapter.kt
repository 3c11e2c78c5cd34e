/*
 * Implements several unrelated callback interfaces in one class, and each override casts owner to
 * the type it expects before forwarding to it. A wrong owner type therefore fails with
 * ClassCastException at call time, not at construction. kind picks the branch in onActivityResult,
 * d and invoke, and the other overrides ignore it. In onActivityResult, kind 0 sends a picked
 * location to ModifyPositionFragment. In d, one branch opens the ad inspector under a shared lock.
 */
package app.callbacks

import W9.Y0_2
import W9.j2_2
import W9.l1_2

import android.app.Activity
import android.os.RemoteException
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import ads.AdInspectorCallback

import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.internal.client.zzaw
import com.google.android.gms.ads.internal.client.zzay
import com.google.android.gms.ads.internal.client.zzcy
import com.google.android.gms.ads.internal.client.zzeu
import com.google.android.gms.ads.internal.util.client.zzo
import com.my.target.X_2
import com.my.target.s0_2

import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugTestAdActivity

import app.model.CommonLocationModel

import u6.a0_2
import u6.c0_2
import kotlin.text.Charsets

// One adapter shared by several unrelated callbacks; kind selects the behaviour.
class ListenerAdapter<T>(
    val owner: Any,
    val kind: Int
) : ActivityResultCallback<T>, g6.g_2, ga.a_2, com.my.target.a_2.b_2, X_2.b_2, i2.l_2.a_2, mediautil.ListenerSet.Event {

    /**
     * Narrows source to l1_2 before forwarding, so a source of any other j2_2 subtype throws.
     */
    override fun a(source: j2_2, args: Y0_2) {
        (owner as da.b_2).a(source as l1_2, args)
    }

    /**
     * Only a true state is checked: checkNotNull throws IllegalStateException when target.g.a is
     * null, while false does nothing.
     */
    override fun a(state: Boolean) {
        val target = owner as s0_2
        if (state) {
            checkNotNull(target.g.a)
        }
    }

    override fun apply(value: Any): ByteArray {
        val event = value as K9.y_2
        // The event is encoded to a string first so the same text is logged and then turned into
        // bytes with the charset Charsets.UTF_8.
        val encoded = K9.z_2.b.b(event)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Kind 0 treats the result as an ActivityResult; every other kind treats it as a nullable
     * Boolean.
     */
    override fun onActivityResult(result: T) {
        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult
                // Cancelled results, or results without a "selected_location" extra, are dropped.
                // The 4 passed on is ignored by ModifyPositionFragment.onHistoryItemChanged, which
                // picks the slot from isStartPosition.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val parcelableExtra = activityResult.data?.getParcelableExtra<CommonLocationModel>("selected_location")
                    if (parcelableExtra != null) {
                        (owner as ModifyPositionFragment).onHistoryItemChanged(4, parcelableExtra)
                    }
                }
            }
            else -> {
                val granted = result as Boolean?
                val callback = (owner as HistoryDetailsActivity).eventHandler
                // With no handler set on the activity, the result is discarded.
                if (callback != null) {
                    callback.invoke(granted!!)
                }
            }
        }
    }

    override fun d() {
        when (kind) {
            3 -> {
                (owner as DebugActivity).showSkipCountDialog(true)
            }
            else -> {
                val activity = owner as DebugTestAdActivity
                val context = activity.activity
                val callback = AdInspectorCallback(3)
                val manager = zzeu.c()
                // Creating manager.i and registering the callback happen under manager.h, so
                // concurrent calls share one lazily created service instead of racing to build
                // two.
                synchronized(manager.h) {
                    if (manager.i == null) {
                        val adClient: zzaw = zzay.g.b
                        manager.i = s7.l_2(adClient, context).d(context, false) as zzcy
                    }
                    val service = manager.i
                    // If the service could not be created, nothing is called and the callback
                    // never hears back.
                    if (service != null) {
                        manager.j = callback
                        try {
                            service.zzt(s7.p_2())
                        } catch (e: RemoteException) {
                            zzo.c("Unable to open the ad inspector.")
                            callback.onClosed(AdInspectorError(0, "Ad inspector had an internal error.", "com.google.android.gms.ads", null))
                        }
                    }
                }
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            7 -> {
                (listener as f2.x_2.c_2).onAvailableCommandsChanged((owner as o2.y_2).I)
            }
            else -> {
                // Any kind other than 7 reports the player's state fields l and e to the listener.
                val eventListener = listener as c0_2.c_2
                val player = owner as a0_2
                eventListener.onPlayerStateChanged(player.l, player.e)
            }
        }
    }
}
