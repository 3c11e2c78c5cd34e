// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here and
// talks to the Play Store. Only the members the app's billing wrapper calls. It answers UNPAID: it
// connects, knows no product details, reports no purchases and refuses every purchase flow
// (USER_CANCELED). The owned-product list below stays empty: only test code fills it, to stand for
// a Play account that has bought.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/** The Play account's owned products as the stand-in store reports them; only tests fill it. */
object StandInStore {
    @JvmField
    val ownedProducts: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseTime: Long,
    val orderId: String?,
    /** 1 = PURCHASED, 2 = PENDING. */
    val purchaseState: Int,
)

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(
    val productDetailsParamsList: List<ProductDetailsParams>,
    val obfuscatedAccountId: String?,
    val obfuscatedProfileId: String?,
) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(details: ProductDetails?) = apply { this.details = details }
            fun setOfferToken(token: String) = apply { this.token = token }
            fun build() = ProductDetailsParams(details, token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        private var account: String? = null
        private var profile: String? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun setObfuscatedAccountId(id: String) = apply { account = id }
        fun setObfuscatedProfileId(id: String) = apply { profile = id }
        fun build() = BillingFlowParams(list, account, profile)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private var connected = false

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    val isReady: Boolean get() = connected

    fun startConnection(stateListener: BillingClientStateListener) {
        connected = true
        stateListener.onBillingSetupFinished(BillingResult(BillingClient.BillingResponseCode.OK))
    }

    fun endConnection() {
        connected = false
    }

    fun isFeatureSupported(feature: String): BillingResult = BillingResult(BillingClient.BillingResponseCode.OK)

    /** The stand-in store has no catalogue: no product details come back. */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, l: ProductDetailsResponseListener) {
        l.onProductDetailsResponse(BillingResult(BillingClient.BillingResponseCode.OK), emptyList())
    }

    /** The account's purchases of [params]' type: those in [StandInStore.ownedProducts] (none unless a test put some). */
    fun queryPurchasesAsync(params: QueryPurchasesParams, l: PurchasesResponseListener) {
        val owned = StandInStore.ownedProducts.map {
            Purchase(listOf(it), "stand-in-token-$it", 0L, null, 1)
        }
        l.onQueryPurchasesResponse(BillingResult(BillingClient.BillingResponseCode.OK), owned)
    }

    /** No purchase can be made here: the flow ends at once as cancelled. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, "no store in this build")
        listener?.onPurchasesUpdated(result, null)
        return result
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
