package callbacks

import com.android.billingclient.api.Purchase

/** Told by the billing wrapper of the purchase query's result and of start-up failures. */
interface BillingCallback {
    fun onQueryPurchaseResult(p1: ArrayList<Purchase?>?)
    fun onInitFailed(p1: String?)
    fun onError(p1: String?)
}
