// Stand-in for the Google Play in-app update flow state (com.google.android.play:app-update), which
// is not served here. Nothing is ever downloaded, so there is nothing to install or prompt for.
package subscription

import android.app.Activity

object SubscriptionStore {
    /** Set when an update download was started; checked on the next resume. */
    @JvmField
    var checkUpdateOnResume = false

    /** Set when the update prompt must be shown on the next resume. */
    @JvmField
    var showDialogOnResume = false

    /** Completes a downloaded update; the stand-in has none. */
    @JvmStatic
    fun handlePending(activity: Activity) {}

    /** Shows the update prompt; the stand-in has no update to offer. */
    @JvmStatic
    fun showDialog(activity: Activity) {}
}
