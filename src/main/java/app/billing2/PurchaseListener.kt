/*
 * Handles billing callbacks. A purchase query keeps only purchased entries, stores the newest
 * purchase's id, token, time and order id in preferences while no token is stored yet, and saves
 * the product id list when it differs from the stored one. An empty result does not clear a saved
 * list within an hour of the last recorded purchase. Init failures and errors are only logged.
 */
package app.billing2

import android.util.Log
import billing.BillingStore
import callbacks.BillingCallback
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.Purchase

class PurchaseListener : BillingCallback {

    override fun onQueryPurchaseResult(p1: ArrayList<Purchase?>?) {
        Log.w("IapManager", "onQueryPurchaseResult: " + p1)
        val curPurchaseDataList = BillingStore.loadPurchaseData().purchaseList
        Log.w("IapManager", "onQueryPurchaseResult curPurchaseDataList: " + curPurchaseDataList)
        // The list must not be null, because the !! throws. Only entries whose purchaseState
        // equals 1 are kept.
        val newPurchaseDataList = p1!!.filterNotNull().filter { it.purchaseState == 1 }
        Log.w("IapManager", "onQueryPurchaseResult newPurchaseDataList: " + newPurchaseDataList.flatMap { it.products })
        val preferences = BillingStore.getPreferences()
        val productIds = newPurchaseDataList.flatMapTo(ArrayList<String>()) { it.products }
        val purchaseToken = preferences.getString("purchase_token", "")
        // Details are written only while no token is stored, so a later query does not overwrite
        // the first recorded purchase.
        if ((purchaseToken ?: "").isEmpty()) {
            newPurchaseDataList.run {
                // Takes the purchase with the latest purchaseTime and its first product id.
                // Nothing is written if there are no purchases or that purchase lists no products.
                maxByOrNull { it.purchaseTime }
            }?.run {
                products.run { firstOrNull() }?.let {
                    val editor = BillingStore.getPreferences().edit()
                    editor.putString("purchase_product_id", it).apply()
                    val editor2 = BillingStore.getPreferences().edit()
                    editor2.putString("purchase_token", this.purchaseToken).apply()
                    val editor3 = BillingStore.getPreferences().edit()
                    editor3.putLong("last_purchase_time", purchaseTime).apply()
                    BillingStore.getPreferences().edit().putString("purchase_order_id", orderId).apply()
                }
            }
        }
        // Compares string forms, so the same ids in a different order still count as a change and
        // are saved.
        if (curPurchaseDataList.toString() != productIds.toString()) {
            Log.w("IapManager", "updateIapPurchaseList")
            val purchaseList = BillingStore.loadPurchaseData().purchaseList
            // Example: last_purchase_time was 30 minutes ago, so the interval is 1800000, below
            // 3600000, and the method returns without clearing the list. A negative interval, or
            // an unset time of 0, does not delay.
            if (newPurchaseDataList.isEmpty() && purchaseList.isNotEmpty()) {
                val getLong = BillingStore.getPreferences().getLong("last_purchase_time", 0L)
                val interval = System.currentTimeMillis() - getLong
                if (0L <= interval && interval < 3600000) {
                    Log.i(
                        "IAP",
                        "Interval($interval) not expired(${3600000})"
                    )
                    OfferTokenResolver.getInstance()
                    return
                }
                OfferTokenResolver.getInstance()
            }
            // Replaces the stored list with the current purchased ids, which may be empty.
            BillingStore.savePurchaseData(PurchaseData(productIds))
        }
    }

    override fun onInitFailed(p1: String?) {
        Log.e("IapManager", "initFailed: " + p1)
    }

    override fun onError(p1: String?) {
        Log.e("IapManager", "error: " + p1)
    }
}
