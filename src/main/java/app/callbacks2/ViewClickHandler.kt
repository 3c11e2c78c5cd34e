/*
 * Dispatches one argument to one of five behaviours selected by kind, casting owner and argument
 * without checks. The behaviours are: calling updatePanel(false) on the loader, starting the
 * company-location coroutine, forwarding two ad callbacks whose results are returned, and passing
 * the tapped image to the help listener.
 */
package app.callbacks2

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.location.AddDestinationLayerFragment
import app.location.ClickCompanyLocationCoroutine
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import com.inmobi.media.W_2
import com.inmobi.media.j1_2
import com.inmobi.media.l1_2
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundLinearLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared single-argument callback; [kind] selects the behaviour and [owner] is the object it acts on.
 */
class ViewClickHandler(
    val owner: Any,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(view2: Any?): Any {
        when (kind) {
            0 -> {
                val view = view2 as AppCompatTextView
                val permissionAssetLoader = owner as PermissionAssetLoader
                permissionAssetLoader.updatePanel(false)
            }

            1 -> {
                val view = view2 as DJRoundLinearLayout
                val addDestinationLayerFragment = owner as AddDestinationLayerFragment
                Analytics.log("nav", "map_company_click")
                // Dispatchers.IO starts the coroutine off the main thread, while lifecycleScope
                // still cancels it with the fragment's lifecycle.
                addDestinationLayerFragment.lifecycleScope.launch(
                    context = Dispatchers.IO,
                    block = ClickCompanyLocationCoroutine(addDestinationLayerFragment, null)
                )
            }
            2 -> {
                return Jc_2.e(owner as Jc_2, view2 as InMobiNative)
            }
            3 -> {
                return j1_2.a(owner as l1_2, view2 as W_2)
            }
            else -> {
                // A null onProtectClickListener makes the tap do nothing. Otherwise the ImageView
                // itself is handed to onHelpClick.
                val view = view2 as ImageView
                (owner as PermissionProtectView).onProtectClickListener?.onHelpClick(view)
                return Unit
            }
        }

        // Kinds 0 and 1 fall through to this return.
        return Unit
    }
}
