package com.android.billing.data

/** The product ids the user owns, as stored in "iap_sp". */
data class PurchaseData(val purchaseList: List<String> = emptyList())
