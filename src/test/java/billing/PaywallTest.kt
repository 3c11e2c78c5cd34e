/*
 * Covers the onboarding paywalls (the guide, discount and splash screens) for four cases: an
 * unpaid user, a purchase that succeeds through DebugConfig, purchases refused by StandInStore,
 * and an account that already owns a product. setUp and tearDown both clear StandInStore's owned
 * products and BillingStore's purchase data, so each test starts unpaid and leaves no purchase
 * behind. Screens are built directly with Robolectric, and the intents they start are read from
 * the shadow activity. Toasts and FirebaseAnalytics log lines show what the flows report.
 */
package billing

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.billing.RegionChecker
import app.settings2.DebugConfig
import app.support.PurchaseStatus
import app.ui.handlers.BaseIapActivity
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.StandInStore
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119GuideIapActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppSettings.application = app
        StandInStore.ownedProducts.clear()
        BillingStore.savePurchaseData(PurchaseData())
    }

    private companion object {
        /**
         * The product that the paid-user test places in StandInStore.
         */
        const val LIFETIME = "speedometer.lifetime.v1"
    }

    @After
    fun tearDown() {
        StandInStore.ownedProducts.clear()
        BillingStore.savePurchaseData(PurchaseData())
    }

    /** Leaving the guide paywall unpaid leads to the discount offer, whose restore finds nothing. */
    @Test
    fun unpaidUserLeavingTheGuidePaywallGetsTheDiscountOffer() {
        val guide = Robolectric.buildActivity(Test119GuideIapActivity::class.java).setup().get()
        // tv_action on the guide paywall is the unpaid exit: it must start the discount screen
        // with from = 10 and finish the guide.
        guide.findViewById<View>(R.id.tv_action)!!.performClick()
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(IapTestDiscount119Activity::class.java.name, next.component?.className)
        assertEquals(10, next.getIntExtra("from", -1))
        assertTrue(guide.isFinishing)

        // The discount screen is built from the guide's own intent, so it sees the same from
        // extra.
        val discount = Robolectric.buildActivity(IapTestDiscount119Activity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        // the agreement box is at most two lines of its text high
        val terms = discount.findViewById<TextView>(R.id.tv_policy)!!
        // After layout, the container's layout height is expected to equal tv_policy's measured
        // height.
        assertEquals(terms.height, discount.findViewById<View>(R.id.terms_container)!!.layoutParams.height)
        discount.findViewById<TextView>(R.id.tv_link)!!.performClick()
        ShadowLooper.idleMainLooper()
        // tv_link starts a restore, which finds no purchase and shows the failure toast.
        assertEquals(app.getString(R.string.theme_restore_failed), ShadowToast.getTextOfLatestToast())
    }

    /** A purchase that goes through (the debug purchase, set by the test) logs its success and closes the paywall. */
    @Test
    fun purchaseThatGoesThroughLogsItsSuccess() {
        // With isDebugPurchase set, the purchase succeeds without the store. The finally block
        // clears it and debugPurchased so no later test starts paid.
        DebugConfig.isDebugPurchase = true
        try {
            val guide = Robolectric.buildActivity(Test119GuideIapActivity::class.java).setup().get()
            guide.findViewById<TextView>(R.id.btn_continue)!!.performClick()
            // Success is seen through the analytics event the guide logs for it.
            assertTrue(sent("sub_success_guide_first"))
            assertTrue(guide.isFinishing)

            // from = 10 matches the intent the guide starts, so this discount screen is in the
            // state it has after the guide.
            val discount = Robolectric.buildActivity(IapTestDiscount119Activity::class.java, Intent().putExtra("from", 10)).setup().get()
            // On this screen tv_skip is what buys, and a successful purchase finishes the screen.
            discount.findViewById<TextView>(R.id.tv_skip)!!.performClick()
            assertTrue(sent("sub_success_lifesale_afterguide_first"))
            assertTrue(discount.isFinishing)
        } finally {
            DebugConfig.isDebugPurchase = false
            DebugConfig.debugPurchased = false
        }
    }

    /**
     * Searches the log lines Robolectric captured under the FirebaseAnalytics tag for an exact
     * message naming the event.
     */
    private fun sent(name: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "logEvent $name" }

    /** A purchase from the splash or the guide paywall reaches the stand-in store, which refuses it. */
    @Test
    fun purchaseThroughTheStandInIsRefused() {
        // the store stand-in has no catalogue: give the yearly product its details, as the store would
        val sku = BaseIapActivity.getSkuId()
        val phase = ProductDetails.PricingPhase("$24.99", 24_990_000L, "USD")
        val offer = ProductDetails.SubscriptionOfferDetails("offer", emptyList(), ProductDetails.PricingPhases(listOf(phase)))
        BillingStore.cacheSkuDetails(arrayListOf(ProductDetails(sku, "subs", "Year", "Year", "", null, listOf(offer))))

        val paywall = Robolectric.buildActivity(Test119SplashIapActivity::class.java).setup().get()
        // The price text is built from the cached offer's formatted price.
        assertEquals(app.getString(R.string.iap_price_per_year, "$24.99"), paywall.findViewById<TextView>(R.id.price_text)!!.text.toString())
        paywall.findViewById<TextView>(R.id.purchase_button)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(app.getString(R.string.iap_purchase_canceled), ShadowToast.getTextOfLatestToast())
        assertFalse(RegionChecker.isPurchased())
        // After the refusal, neither RegionChecker nor PurchaseStatus reports a purchase.
        assertFalse(PurchaseStatus.isPurchased())

        // the guide paywall's continue buys the same plan
        ShadowToast.reset()
        // ShadowToast was reset just above, so the toast checked below must come from this second
        // purchase.
        val guide = Robolectric.buildActivity(Test119GuideIapActivity::class.java).setup().get()
        guide.findViewById<TextView>(R.id.btn_continue)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.iap_purchase_canceled), ShadowToast.getTextOfLatestToast())
        assertFalse(PurchaseStatus.isPurchased())
        // The cached details are removed so later tests see an empty BillingStore.
        BillingStore.skuDetailMap.clear()

        // restore: the stand-in store holds no purchase
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // The last-click time was pushed into the past just above so this click is not dropped. On
        // this screen privacy_text starts the restore.
        paywall.findViewById<TextView>(R.id.privacy_text)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.theme_restore_failed), ShadowToast.getTextOfLatestToast())
    }

    /** A Play account that owns a product is premium after the sync, and sees no paywall. */
    @Test
    fun paidUserSeesNoPaywall() {
        // checkIap finds this owned product when it syncs.
        StandInStore.ownedProducts.add(LIFETIME)
        val guide = Robolectric.buildActivity(Test119GuideIapActivity::class.java).setup().get()
        // checkIap suspends, so runBlocking waits for the sync to finish before the checks.
        runBlocking { RegionChecker.checkIap(guide) }

        assertTrue(PurchaseStatus.isPurchased())
        // the splash does not offer its paywall ...
        assertTrue(RegionChecker.isRestricted())
        // Once the account owns a product, isRestricted is true and isAllowed(LIFETIME) is false.
        assertFalse(RegionChecker.isAllowed(LIFETIME))
        // ... leaving the guide paywall opens no discount offer ...
        guide.onBackPressed()
        // No activity is started on back, so no discount offer follows.
        assertNull(shadowOf(guide).nextStartedActivity)
        // ... and the discount screen closes itself
        val discount = Robolectric.buildActivity(IapTestDiscount119Activity::class.java, Intent().putExtra("from", 10)).setup().get()
        // The discount screen finishes during setup, before any interaction.
        assertTrue(discount.isFinishing)
    }
}
