/*
 * Reports a purchase event together with its pricing details. The payload is built, passed through
 * encryptData and buildRequestQuery, and posted with StringDecryptor.requestSubscriptionPay; the
 * response then goes to decryptData. A missing purchase or offer, a null payload or a null
 * response throws, and every Throwable is caught here.
 */
package app.support

import android.content.Context
import app.subscription2.StringDecryptor
import com.android.billingclient.api.Purchase

suspend fun IapPurchaseEventCoroutine(
    purchase: Purchase?,
    offerDetails: com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails?,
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

        val payload = IapServerLogUtil.buildPayloadWithPricing(context, eventName, purchase, offerDetails)
            ?: throw RuntimeException("retrofit request data some value error")

        val reqData = IapServerLogUtil.encryptData(context, payload)

        val reqParams = IapServerLogUtil.buildRequestQuery(context, reqData)

        val sendResult = StringDecryptor.requestSubscriptionPay(context, reqParams)!!

        IapServerLogUtil.decryptData(context, sendResult)
        
    } catch (tr: Throwable) {
        // The message is read and discarded, so callers get no signal of success or failure.
        tr.message
    }
}
