// Stand-in for the billing library's consume request (Play Billing wrapper): the task the debug
// screen's "consume lifetime" hands to the connected client (DispatchingFunction12 kind 1). The
// billing stand-in sells nothing, so there is nothing to consume: run() does nothing.
package billing

import android.content.Context
import billing.client.BillingClientManager
import com.android.billingclient.api.Purchase
import purchase.ConsumeResultCallback

class ConsumeRequest(
    val manager: BillingClientManager,
    val purchase: Purchase,
    val context: Context,
    val callback: ConsumeResultCallback
) : Runnable {
    override fun run() {
    }
}
