/*
 * Paywall click handler: the restore click is logged to analytics before the restore starts.
 */
package buttons

import android.view.View
import app.analytics.Analytics
import app.ui.handlers.BaseIapActivity

/** Paywall clicks; kind 0: restore the user's purchases. */
class ButtonClickListener(private val activity: BaseIapActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        // Any kind other than 0 ignores the click.
        if (kind == 0) {
            Analytics.logEvent("subscription", "sub_restore_click")
            activity.restorePurchases()
        }
    }
}
