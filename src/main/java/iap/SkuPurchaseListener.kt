package iap

import app.billing.PurchaseHandler
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** Result of the purchase flow for [skuDetail]: bought purchases go to the handler, anything else is a failure. */
class SkuPurchaseListener(
    val skuDetail: SkuDetail,
    val handler: PurchaseHandler,
) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            handler.handlePurchases(purchases)
        } else {
            handler.handleResult(result)
        }
    }
}
