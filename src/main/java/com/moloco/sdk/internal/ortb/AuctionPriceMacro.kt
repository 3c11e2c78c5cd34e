package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.ortb.model.BidResponse

/**
 * Handling of the "${AUCTION_PRICE}" macro in bid responses.
 *
 * Example usage:
 * ```
 * val bidResponse = // ... get bid response from server
 * val processedResponse = bidResponse.substituteAuctionPrices()
 * ```
 *
 * The macro substitution affects the following fields:
 * - bid.id
 * - bid.adm
 */
private val auctionPricePattern = "\\$\\{AUCTION_PRICE\\}".toRegex()

/**
 * Substitutes all instances of the "${AUCTION_PRICE}" macro with the actual bid price
 * in this BidResponse.
 *
 * @return A new BidResponse instance with the macros replaced with actual bid prices
 */
internal fun BidResponse.substituteAuctionPrices(): BidResponse {
    return copy(
        seatBids = seatBids.map { seatBid ->
            seatBid.copy(
                bids = seatBid.bids.map { bid ->
                    val bidPrice = bid.price

                    bid.copy(
                        id = bid.id.replace(
                            regex = auctionPricePattern,
                            replacement = bidPrice.toString() ?: ""
                        ),
                        adm = bid.adm?.replace(
                            regex = auctionPricePattern,
                            replacement = bidPrice.toString() ?: ""
                        )
                    )
                }
            )
        }
    )
}
