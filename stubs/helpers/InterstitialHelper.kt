// Stand-in for the interstitial ad SDK wrapper (outside ad service): no ad is ever loaded, so none is shown.
package helpers

import android.app.Activity

class InterstitialHelper {
    /** Shows a loaded ad; [onClosed] would run when it closes. No ad is loaded here, so nothing is shown. */
    fun show(activity: Activity, onClosed: () -> Unit): Boolean = false

    companion object {
        @JvmStatic
        fun isAvailable(): Boolean = false
    }
}
