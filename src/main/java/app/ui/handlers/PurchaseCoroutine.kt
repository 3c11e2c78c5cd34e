/*
 * Suspend callable that turns a purchase result into a purchase event for one product. It takes
 * only the first purchase and labels it with the purchase type of the matching entry in
 * ProductSku.SKU_FLOW. Then it reads the cached details from BillingStore. Subscription products
 * build an IapPurchaseEventCoroutine with the offer holding the cheapest pricing phase, and
 * one-time products build an IapOfferEventCoroutine. A null or empty purchase list, or missing
 * details, only logs.
 */
package app.ui.handlers

import app.billing.ProductSku
import app.support.IapOfferEventCoroutine
import app.support.IapPurchaseEventCoroutine
import billing.BillingStore
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class PurchaseCoroutine(
    val activity: BaseIapActivity,
    val sku: String,
    val purchases: List<Purchase>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!purchases.isNullOrEmpty()) {
            val skuModel = ProductSku.SKU_FLOW.value.firstOrNull {
                it?.productId == sku
            }
            // Falls back to purchase_other when no entry in the flow's current value has this
            // product id.
            val montype = if (skuModel != null) {
                skuModel.purchaseType
            } else {
                "purchase_other"
            }

            val skuDetails = BillingStore.getSkuDetail(sku)
            if (skuDetails == null) {
                Logger.global.debug("skuDetails is null")
            } else {
                val subscriptionOfferDetails = skuDetails.productDetails.subscriptionOfferDetails
                // Subscription offers take precedence: the one-time branch is reached only when
                // the details have no subscription offers, and if both are null, nothing is built.
                if (subscriptionOfferDetails != null) {
                    val purchase = purchases[0]
                    val skuDetails2 = skuDetails.productDetails
                    var lowestPricePhase: ProductDetails.SubscriptionOfferDetails? = null
                    val priceList = skuDetails2.subscriptionOfferDetails!!
                    // keeps the offer that contains the cheapest pricing phase
                    priceList.let {
                        if (it.isNotEmpty()) {
                            // Example: offer A has phases priced at 0 and 9990000 micros, and
                            // offer B has one phase at 4990000. The first phase sets the lowest
                            // price to 0 with A, and no later phase is strictly lower, so A is
                            // kept. With equal prices, the earlier offer wins.
                            var lowestPrice: Long? = null
                            for (item in it) {
                                item.pricingPhases.pricingPhaseList.forEach { phase ->
                                    if (lowestPrice == null) {
                                        lowestPrice = phase.priceAmountMicros
                                        lowestPricePhase = item
                                    } else {
                                        if (phase.priceAmountMicros < lowestPrice!!) {
                                            lowestPrice = phase.priceAmountMicros
                                            lowestPricePhase = item
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // lowestPricePhase stays null when the offer list is empty, and it is passed
                    // on as null in that case.
                    withContext(Dispatchers.IO) { IapPurchaseEventCoroutine(purchase, lowestPricePhase, activity, montype) }
                } else {
                    val offer = skuDetails.productDetails.oneTimePurchaseOfferDetails
                    if (offer != null) {
                        val purchase = purchases[0]
                        withContext(Dispatchers.IO) { IapOfferEventCoroutine(purchase, offer, activity, montype) }
                    }
                }
            }
        } else {
            Logger.tag("IapServerLog").log("purchases.isNullOrEmpty()")
        }
    }
}
