/*
 * Chooses the subscription offer token to use for a product, and lazily creates one shared
 * resolver instance. An offer whose tags contain the empty tag is taken first. Otherwise, for
 * subscription products, every pricing phase of every offer is scanned and the offer owning the
 * lowest price in micros is kept. Anything else yields an empty token.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails

class OfferTokenResolver {

    companion object {

        // Prefers an offer tagged with an empty tag, else the subscription offer with the cheapest pricing phase.
        @JvmStatic
        fun getOfferToken(productDetails: ProductDetails): String {
            val arrayList = productDetails.subscriptionOfferDetails
            val offerDetails = arrayList?.firstOrNull { "" in it.offerTags }
            if (offerDetails != null) {
                return offerDetails.offerToken
            }
            if (productDetails.productType == "subs") {
                val arrayList2 = productDetails.subscriptionOfferDetails
                if (arrayList2 != null) {
                    if (arrayList2.isNotEmpty()) {
                        // Starting at Long.MAX_VALUE lets any real price replace it, and the
                        // strict < keeps the earlier offer on ties. Example: offer A has phases 0
                        // and 999000 and offer B has 499000, so A wins with 0.
                        var jmin = Long.MAX_VALUE
                        var offerToken = ""
                        val j = arrayList2
                        j.iterator().forEach { subscriptionOfferDetails ->
                            subscriptionOfferDetails.pricingPhases.pricingPhaseList.forEach { pricingPhase ->
                                if (pricingPhase.priceAmountMicros < jmin) {
                                    offerToken = subscriptionOfferDetails.offerToken
                                    jmin = pricingPhase.priceAmountMicros
                                }
                            }
                        }
                        // If every offer's phase list is empty, no phase beats the start value and
                        // the empty token is returned.
                        return offerToken
                    }
                }
            }
            // Reached for non-subscription products without a tagged offer, or when the offer list
            // is null or empty.
            return ""
        }

        @Volatile
        @JvmField
        var instance: OfferTokenResolver? = null

        /**
         * Double-checked locking: the volatile field gives a fast unlocked read, and the second
         * check inside the lock stops two threads from each creating an instance.
         */
        fun getInstance(): OfferTokenResolver =
            instance ?: synchronized(this) {
                instance ?: OfferTokenResolver().also { instance = it }
            }
    }
}
