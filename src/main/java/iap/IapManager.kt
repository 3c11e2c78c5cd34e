package iap

import app.billing2.OfferTokenResolver
import billing.client.BillingClientManager
import com.android.billingclient.api.ProductDetails

/** Entry points of the billing wrapper used before a purchase. */
object IapManager {
    /** Makes sure the billing wrapper exists before a purchase starts. */
    @JvmStatic
    fun prepare() {
        BillingClientManager.getInstance()
    }

    /** The offer to buy: see [OfferTokenResolver.getOfferToken]. */
    @JvmStatic
    fun getOfferToken(productDetails: ProductDetails): String = OfferTokenResolver.getOfferToken(productDetails)
}
