// Stand-in for the billing library's product registry (Play Billing wrapper): the product ids the
// app offers, filled by BaseApplication. No store is queried; the billing stand-in answers unpaid.
package billing

object SkuRegistry {
    /** Subscription product ids ("subs"). */
    @JvmField
    val subscriptionSkus: MutableList<String> = ArrayList()

    /** One-time product ids ("inapp"). */
    @JvmField
    val inAppSkus: MutableList<String> = ArrayList()
}
