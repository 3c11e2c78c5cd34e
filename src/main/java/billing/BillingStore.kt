/*
 * Keeps in-app purchase state in the iap_sp shared preferences and caches product pricing in
 * memory. Purchases are stored as a JSON object whose purchaseList array holds SKU strings.
 * recordPurchase reads that list through loadPurchaseData, adds a new SKU, and writes it back
 * through savePurchaseData, along with token, order and time keys. cacheSkuDetails fills
 * skuDetailMap from billing product details and getSkuDetail reads from it, so a lookup returns
 * null until a matching product has been cached.
 */
package billing

import com.android.billingclient.api.ProductDetails
import android.content.Context
import android.content.SharedPreferences
import billing.ContextProvider
import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object BillingStore {
    /**
     * The context is resolved on first use, so ContextProvider must be able to supply it before
     * any preference call.
     */
    @JvmField
    val contextLazy: Lazy<Context> = lazy {
        ContextProvider.getContext()
    }

    /**
     * A concurrent map lets caching and lookups run on different threads. Entries are keyed by
     * product id and replaced when the same id is cached again.
     */
    @JvmField
    val skuDetailMap = ConcurrentHashMap<String, SkuDetail>()

    @JvmStatic
    fun loadPurchaseData(): PurchaseData {
        var result: PurchaseData
        val data = getPreferences().getString("purchase_data", "")
        // Missing data, empty data and any parse failure all give a default PurchaseData() rather
        // than an error.
        if (data.isNullOrEmpty()) {
            result = PurchaseData()
        } else {
            try {
                val jSONArray = JSONObject(data).getJSONArray("purchaseList")
                val arrayList = arrayListOf<String>()
                for (index in 0 until jSONArray.length()) {
                    arrayList.add(jSONArray.getString(index))
                }
                result = PurchaseData(arrayList)
            } catch (e: Exception) {
                e.printStackTrace()
                result = PurchaseData()
            }
        }
        return result
    }

    @JvmStatic
    fun getSkuDetail(sku: String): SkuDetail? {
        return skuDetailMap[sku]
    }

    @JvmStatic
    fun recordPurchase(purchaseTime: Long, sku: String, purchaseToken: String, orderId: String) {
        val purchaseList = loadPurchaseData().purchaseList.toMutableList()
        // A SKU already in the list returns early, so a repeated call for the same purchase
        // changes neither the token keys nor last_purchase_time.
        if (purchaseList.contains(sku)) {
            return
        }
        purchaseList.add(sku)
        savePurchaseData(PurchaseData(purchaseList))
        // Product id, token and order id are saved only when a token is given, while the purchase
        // time is saved regardless.
        if (purchaseToken.isNotEmpty()) {
            getPreferences().edit().putString("purchase_product_id", sku).apply()
            getPreferences().edit().putString("purchase_token", purchaseToken).apply()
            getPreferences().edit().putString("purchase_order_id", orderId).apply()
        }
        getPreferences().edit().putLong("last_purchase_time", purchaseTime).apply()
    }

    @JvmStatic
    fun savePurchaseData(purchaseData: PurchaseData) {
        try {
            // An empty list clears every purchase key and sets last_purchase_time to 0, instead of
            // writing an empty array.
            if (purchaseData.purchaseList.isEmpty()) {
                getPreferences().edit().putString("purchase_data", "").apply()
                getPreferences().edit().putLong("last_purchase_time", 0).apply()
                getPreferences().edit().putString("purchase_product_id", "").apply()
                getPreferences().edit().putString("purchase_token", "").apply()
                getPreferences().edit().putString("purchase_order_id", "").apply()
                return
            }
            val jSONObject = JSONObject()
            val jSONArray = JSONArray()
            for (sku in purchaseData.purchaseList) {
                jSONArray.put(sku)
            }
            jSONObject.put("purchaseList", jSONArray)
            getPreferences().edit().putString("purchase_data", jSONObject.toString()).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getPreferences(): SharedPreferences {
        return contextLazy.value.getSharedPreferences("iap_sp", 0)
    }

    @JvmStatic
    fun cacheSkuDetails(productDetailsList: ArrayList<ProductDetails>) {
        for (productDetails in productDetailsList) {
            // In-app products read price data from the one-time offer, while every other product
            // type uses offerDetails.
            val isInApp = productDetails.productType == "inapp"
            // first pricing phase of the first offer that has a non-zero price
            val offerDetails =
                productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros != 0L }
            val priceFormatted =
                if (isInApp) productDetails.getOneTimePurchaseOfferDetails()?.formattedPrice
                else offerDetails?.formattedPrice
            val priceAmount =
                if (isInApp) productDetails.getOneTimePurchaseOfferDetails()?.priceAmountMicros
                else offerDetails?.priceAmountMicros
            val priceCurrencyCode =
                if (isInApp) productDetails.getOneTimePurchaseOfferDetails()?.priceCurrencyCode
                else offerDetails?.priceCurrencyCode
            // Missing price fields become an empty string or 0L. For example, a subscription whose
            // phases all cost 0 micros gets price '' and amount 0.
            val skuDetail = SkuDetail(
                productDetails.productId,
                productDetails.productType,
                priceFormatted ?: "",
                priceAmount ?: 0L,
                priceCurrencyCode ?: "",
                productDetails.title,
                productDetails.name,
                productDetails
            )
            skuDetailMap[productDetails.productId] = skuDetail
        }
    }
}
