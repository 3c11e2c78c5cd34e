package app.billing2

import android.app.Activity
import iap.BillingManager

class BillingInitAction(
    val activity: Activity,
) : () -> Unit {

    override fun invoke() {
        BillingManager.getInstance().initialize(activity, PurchaseListener())
    }
}
