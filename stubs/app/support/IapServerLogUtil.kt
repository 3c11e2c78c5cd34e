// Stand-in for the vendor's purchase-report client (the encrypted report posted to the vendor's
// subscription server). The report format and its encryption key are not part of this build and
// no outside server is called, so no report is built: the payload builders answer null and the
// purchase-event coroutines end without sending anything.
package app.support

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

object IapServerLogUtil {
    @JvmStatic
    fun buildPayloadWithPricing(context: Context, eventName: String, purchase: Purchase, offer: ProductDetails.SubscriptionOfferDetails): String? = null

    @JvmStatic
    fun buildPayload(context: Context, eventName: String, purchase: Purchase, offer: ProductDetails.OneTimePurchaseOfferDetails): String? = null

    @JvmStatic
    fun encryptData(context: Context, payload: String): String? = null

    @JvmStatic
    fun buildRequestQuery(context: Context, data: String?): String = ""

    @JvmStatic
    fun decryptData(context: Context, response: String): String? = null
}
