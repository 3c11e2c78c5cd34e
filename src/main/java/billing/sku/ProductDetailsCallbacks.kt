/*
 * Handles the store's answers about products. Both details listeners pass their result and product
 * type to cacheDetails, which logs every answer but caches only a non-empty OK one.
 * SupportCheckCallback starts the shared manager's subscription check, and a failure there goes to
 * InitFailureLogger.
 */
package billing.sku

import android.app.Activity
import android.util.Log
import app.billing.InitFailureLogger
import app.callbacks2.RouteEventHandler
import billing.BillingStore
import billing.client.BillingClientManager
import billing.client.SupportCheckListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

/** Caches the store's details of the one-time products. */
class InAppPurchaseCallback : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        cacheDetails("inapp", result, details)
    }
}

/** Caches the store's details of the subscriptions. */
class SubsPurchaseCallback : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        cacheDetails("subs", result, details)
    }
}

private fun cacheDetails(type: String, result: BillingResult, details: List<ProductDetails>) {
    Log.d("IapManager", "query $type details: ${result.responseCode}, ${details.size} products")
    // A failed or empty answer leaves BillingStore's earlier cache untouched; an OK answer with 0
    // products is only logged.
    if (result.responseCode == BillingClient.BillingResponseCode.OK && details.isNotEmpty()) {
        // Copied into a new ArrayList before it is handed to cacheSkuDetails.
        BillingStore.cacheSkuDetails(ArrayList(details))
    }
}

/** Later check that the device's store supports subscriptions; a failure is logged. */
class SupportCheckCallback(private val activity: Activity) : Runnable {
    override fun run() {
        // Only the application context goes to the manager, so the check does not keep the
        // activity.
        val context = activity.applicationContext
        val manager = BillingClientManager.getInstance()
        manager.checkSupport(context, SupportCheckListener(manager, InitFailureLogger(RouteEventHandler(1)), context))
    }
}
