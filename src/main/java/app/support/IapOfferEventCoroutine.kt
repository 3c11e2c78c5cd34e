/*
 * Reports an offer event for a purchase. The payload comes from buildPayload and then passes
 * through encryptData and buildRequestQuery before StringDecryptor.requestSubscriptionPay posts
 * it; decryptData handles the response. A null purchase, null offer details, a null payload or a
 * null response throws inside the try block.
 */
package app.support

import android.content.Context
import app.subscription2.StringDecryptor
import com.android.billingclient.api.Purchase

suspend fun IapOfferEventCoroutine(
    purchase: Purchase?,
    offerDetails: com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails?,
    context: Context,
    eventName: String
) {
    try {
        if (purchase == null) {
            throw NullPointerException("purchase is null")
        }

        if (offerDetails == null) {
            throw NullPointerException("offerDetails is null")
        }

        val payload = IapServerLogUtil.buildPayload(context, eventName, purchase, offerDetails)
            ?: throw RuntimeException("retrofit request data some value error")

        val reqData = IapServerLogUtil.encryptData(context, payload)

        val reqParams = IapServerLogUtil.buildRequestQuery(context, reqData)

        val sendResult = StringDecryptor.requestSubscriptionPay(context, reqParams)!!

        IapServerLogUtil.decryptData(context, sendResult)
        
    } catch (tr: Throwable) {
        // Every Throwable ends here, and its message is dropped, so the function always returns
        // normally.
        tr.message
    }
}
