/*
 * Acts only for kind 1: it logs the continue event, then buys the activity's skuId, passing null
 * as the second argument.
 */
package dialogs

import android.view.View
import app.analytics.Analytics
import app.ui.handlers.BaseIapActivity

/** Paywall clicks; kind 1: buy the paywall's yearly product. */
class DialogClickListener(private val activity: BaseIapActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 1) {
            Analytics.logEvent("subscription", "sub_continue")
            activity.makePurchase(activity.skuId, null)
        }
    }
}
