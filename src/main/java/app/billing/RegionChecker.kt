package app.billing

import logging.Logger
import scheduler.Scheduler
import analytics.AppInstanceIdListener
import billing.sku.InAppPurchaseCallback
import billing.SkuRegistry
import billing.sku.SkuRefresher
import billing.sku.SubsPurchaseCallback
import billing.sku.SupportCheckCallback
import billing.client.BillingClientManager
import billing.client.SupportCheckListener
import com.android.billingclient.api.ProductDetails
import app.callbacks2.RouteEventHandler
import app.settings2.DebugConfig
import android.app.Activity
import android.content.Context
import billing.BillingStore
import com.android.billing.data.SkuDetail
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.billing2.BillingInitAction
import app.billing2.PurchaseListener
import app.region.RegionHelper

/**
 * Billing helpers: price formatting, trial and purchase checks, billing start-up.
 */
object RegionChecker {

    /** Firebase app instance id, set by [fetchInstanceId]. */
    @JvmField
    var appInstanceId: String = ""

    /** Result of the IO-dispatched lookup in [fetchInstanceId]. */
    @JvmField
    var sessionKey: String = ""

    /** One-time price for in-app products, otherwise the highest-priced phase of the first subscription offer. */
    @JvmStatic
    fun formatPrice(details: ProductDetails): String {
        val isInApp = details.productType == "inapp"
        return if (isInApp) {
            details.getOneTimePurchaseOfferDetails()?.formattedPrice.orEmpty()
        } else {
            val phase = details.subscriptionOfferDetails?.firstOrNull()?.getPricingPhases()?.getPricingPhaseList()
                ?.maxBy { it.priceAmountMicros }
            if (phase != null) phase.formattedPrice else ""
        }
    }

    /** Store price of [sku], falling back to "$price". */
    @JvmStatic
    fun getPriceOrDefault(sku: ProductSku): String {
        val rawFallback = "$${sku.price}"
        return getPriceOrFallback(sku.skuName, rawFallback)
    }

    /** BillingStore lookup; null or empty price falls back to [defaultPrice]. */
    @JvmStatic
    fun getPriceOrFallback(sku: String, defaultPrice: String): String {
        val detail: SkuDetail? = BillingStore.getSkuDetail(sku)
        val formatted = detail?.productDetails?.let { formatPrice(it) }
        return if (formatted.isNullOrEmpty()) defaultPrice else formatted
    }

    /** Checks whether the product offers more than one subscription offer. */
    @JvmStatic
    fun hasFreeTrial(sku: String): Boolean {
        val productsNum = BillingStore.getSkuDetail(sku)?.productDetails?.subscriptionOfferDetails?.size
        return if (productsNum == null) {
            Logger.forTag("Billing").write("$sku is null")
            false
        } else {
            Logger.forTag("Billing").write("$sku productsNum:$productsNum trailEnable: ${productsNum > 1}")
            productsNum > 1
        }
    }

    /** Whether a purchased in-app or subscription SKU is stored. */
    @JvmStatic
    fun hasAnyPurchase(): Boolean {
        val inApp = SkuRegistry.inAppSkus.firstOrNull { BillingStore.loadPurchaseData().purchaseList.contains(it) }
        if (inApp == null) {
            return SkuRegistry.subscriptionSkus.firstOrNull { BillingStore.loadPurchaseData().purchaseList.contains(it) } != null
        }
        return true
    }

    /**
     * Starts billing: queries product details and checks subscription support.
     */
    @JvmStatic
    fun initBilling(activity: Activity) {
        SkuRefresher.instance.refresh()

        if (SkuRegistry.inAppSkus.isNotEmpty()) {
            BillingClientManager.getInstance()
                .queryDetails(activity, SkuRegistry.inAppSkus, "inapp", InAppPurchaseCallback())
        }
        if (SkuRegistry.subscriptionSkus.isNotEmpty()) {
            BillingClientManager.getInstance()
                .queryDetails(activity, SkuRegistry.subscriptionSkus, "subs", SubsPurchaseCallback())
        }

        Scheduler.schedule(23, SupportCheckCallback(activity))

        // debug-config branch: SharedPreferences lookup with try/catch, then DebugConfig getter
        run {
            val cb = RouteEventHandler(1)
            var isAppDebugOpen = false
            try {
                val prefs = activity.getSharedPreferences("debug_sp", Context.MODE_PRIVATE)
                if (prefs != null) {
                    isAppDebugOpen = prefs.getBoolean("is_app_debug_open", false)
                }
            } catch (e: Exception) {
            }
            if (isAppDebugOpen) {
                DebugConfig.isSupportSubscriptions
            } else {
                BillingClientManager.getInstance().let { mgr ->
                    val listener = InitFailureLogger(cb)
                    synchronized(mgr) {
                        synchronized(mgr) {
                            val appContext = activity.applicationContext
                            BillingClientManager.trace(appContext, "checkSupportFeature:subscriptions")
                            mgr.checkSupport(appContext, SupportCheckListener(mgr, listener, appContext))
                        }
                    }
                }
            }
        }
    }

    /**
     * Whether any subscription offer of the product has a free pricing phase.
     */
    @JvmStatic
    fun hasFreeTrialPhase(sku: ProductSku): Boolean {
        val sd = BillingStore.getSkuDetail(sku.skuName) ?: return false
        val productDetailsObj = sd.productDetails ?: return false
        val list = productDetailsObj.subscriptionOfferDetails
        if (list == null) {
            return false
        }
        val found = list.firstOrNull { offerDetail ->
            val phases = offerDetail.getPricingPhases().getPricingPhaseList()
            phases.any { it.priceAmountMicros == 0L }
        }
        return found != null
    }

    /** Fetches the Firebase app instance id, then runs a lookup on the IO dispatcher. */
    suspend fun fetchInstanceId(context: Context) {
        appInstanceId = suspendCoroutine<String> { cont ->
            FirebaseAnalytics.getInstance(context).appInstanceId.addOnSuccessListener(AppInstanceIdListener(cont))
        }
        sessionKey = withContext(Dispatchers.IO) { AdvertisingIdFetcher(context, null).invokeSuspend(Unit) as String }
    }

    /** Google Analytics app-instance id and advertising id, tagged on a purchase (empty until fetched). */
    @JvmStatic
    val gaId: String get() = appInstanceId

    @JvmStatic
    val adId: String get() = sessionKey

    /** Starts billing at app start: purchase sync, product details, support check. */
    @JvmStatic
    fun prepare(activity: Activity) {
        BillingInitAction(activity).invoke()
        initBilling(activity)
    }

    /** Syncs the purchases from the store into [BillingStore]. */
    suspend fun checkIap(activity: Activity) {
        BillingClientManager.getInstance().syncPurchases(activity.applicationContext, PurchaseListener())
    }

    /** Restores the purchases: the same sync, asked for by the user. */
    suspend fun restore(activity: Activity) = checkIap(activity)

    /** Premium: the user owns a subscription or a lifetime product. */
    @JvmStatic
    fun isPurchased(): Boolean = hasAnyPurchase()

    @JvmStatic
    fun isSubscribed(): Boolean = isPurchased()

    @JvmStatic
    fun isPro(): Boolean = isPurchased()

    /** Exempt from the free limits (navigation) because premium. */
    @JvmStatic
    fun isExempt(): Boolean = isPurchased()

    /** Whether the splash can skip its ad (premium). */
    @JvmStatic
    fun check(): Boolean = isPurchased()

    /** Countries where the paid products are not sold. */
    private val restrictedRegions = listOf("RU")

    /** The paywalls are not offered in [restrictedRegions] or to a user who already bought. */
    @JvmStatic
    fun isRestricted(): Boolean =
        isPurchased() || RegionHelper.countryCode(BillingStore.contextLazy.value, false) in restrictedRegions

    /** [sku] can be offered: it is a product of the registry and not owned yet. */
    @JvmStatic
    fun isAllowed(sku: String): Boolean {
        SkuRefresher.instance.refresh()
        val known = sku in SkuRegistry.subscriptionSkus || sku in SkuRegistry.inAppSkus
        return known && sku !in BillingStore.loadPurchaseData().purchaseList
    }

    /** The product has a free-trial offer, so the paywall words it as a trial. */
    @JvmStatic
    fun isSupported(sku: String): Boolean = hasFreeTrial(sku)

    @JvmStatic
    fun isSpecialRegion(sku: String): Boolean = hasFreeTrial(sku)

    @JvmStatic
    fun isOfferEnabled(sku: ProductSku): Boolean = hasFreeTrialPhase(sku)

    /** Store price of [sku] or [default]. */
    @JvmStatic
    fun getLocalPrice(sku: String, default: String): String = getPriceOrFallback(sku, default)

    @JvmStatic
    fun getPrice(sku: String, default: String): String = getPriceOrFallback(sku, default)

    @JvmStatic
    fun priceOf(sku: ProductSku): String = getPriceOrDefault(sku)

    @JvmStatic
    fun localizedPrice(details: ProductDetails): String = formatPrice(details)

    /** Whether the user's country is in [regions] (comma-separated ISO codes). */
    @JvmStatic
    fun isExcludedRegion(context: Context, regions: String): Boolean = RegionHelper.isExcludedRegion(context, regions)
}
