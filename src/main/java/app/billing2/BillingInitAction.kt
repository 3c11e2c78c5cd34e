/*
 * When invoked, initializes the shared billing manager for the activity with a fresh
 * PurchaseListener.
 */
package app.billing2

import android.app.Activity
import billing.client.BillingClientManager as BillingManager

class BillingInitAction(
    val activity: Activity,
) : () -> Unit {

    override fun invoke() {
        BillingManager.getInstance().initialize(activity, PurchaseListener())
    }
}
