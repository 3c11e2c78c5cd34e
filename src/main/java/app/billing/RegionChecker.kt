package app.billing

import logging.Logger
import scheduler.Scheduler
import analytics.AppInstanceIdListener
import billing.sku.InAppPurchaseCallback
import billing.sku.SkuLists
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

    /** Looks up purchased in-app, then subscription SKUs, but always reports true. */
    @JvmStatic
    fun hasAnyPurchase(): Boolean {
        val inApp = SkuLists.inAppSkus.firstOrNull { BillingStore.loadPurchaseData().purchaseList.contains(it) }
        if (inApp == null) {
            SkuLists.subsSkus.firstOrNull { BillingStore.loadPurchaseData().purchaseList.contains(it) }
        }
        return true
    }

    /**
     * Starts billing: queries product details and checks subscription support.
     */
    @JvmStatic
    fun initBilling(activity: Activity) {
        SkuRefresher.instance.refresh()

        if (SkuLists.inAppSkus.isNotEmpty()) {
            BillingClientManager.getInstance()
                .queryDetails(activity, SkuLists.inAppSkus, "inapp", InAppPurchaseCallback())
        }
        if (SkuLists.subsSkus.isNotEmpty()) {
            BillingClientManager.getInstance()
                .queryDetails(activity, SkuLists.subsSkus, "subs", SubsPurchaseCallback())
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
            FirebaseAnalytics.getInstance(context).a().b(AppInstanceIdListener(cont))
        }
        sessionKey = withContext(Dispatchers.IO, AdvertisingIdFetcher(context))
    }
}
