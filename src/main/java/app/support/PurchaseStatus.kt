package app.support

/**
 * Whether the user owns a subscription or the lifetime product. Billing sets it after it has
 * checked the user's purchases; until then the user counts as not paid.
 */
object PurchaseStatus {
    @Volatile
    private var purchased = false

    /** Owns a product: set by billing, or a purchase the billing store holds (RegionChecker.isPurchased). */
    @JvmStatic
    fun isPurchased(): Boolean = purchased || app.billing.RegionChecker.isPurchased()

    @JvmStatic
    fun setPurchased(value: Boolean) {
        purchased = value
    }
}
