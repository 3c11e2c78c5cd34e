package com.android.billing.data

import com.android.billingclient.api.ProductDetails

/** A product as the billing wrapper caches it: its id, type ("inapp"/"subs"), price and the store's details. */
data class SkuDetail(
    val productId: String,
    val type: String,
    val priceFormatted: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val title: String,
    val description: String,
    val productDetails: ProductDetails,
)
