/*
 * Follows the main paywall from the crown on the main app bar through a refused purchase, plan
 * selection, restore, the agreement links and close. Purchase data and StandInStore's owned
 * products are cleared first so the user starts unpaid and the crown shows. The test supplies the
 * yearly plan's details to BillingStore itself. It then drives IapTest119Activity, built from the
 * intent the crown started.
 */
package billing

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.billing.RegionChecker
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.StandInStore
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.MyPolicyActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import iap.IapTestState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainPaywallTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The main bar's crown opens the main paywall, which offers three plans; the stand-in refuses the purchase, and a plan tap selects it. */
    @Test
    fun crownOpensTheMainPaywallAndThePurchaseIsRefused() {
        AppSettings.application = app
        StandInStore.ownedProducts.clear()
        // An empty PurchaseData makes the user start unpaid, and the crown's visibility below is
        // checked against that.
        BillingStore.savePurchaseData(PurchaseData())

        val main = Robolectric.buildActivity(MainV20Activity::class.java).setup().get()
        val crown = main.findViewById<MainAppBarView>(R.id.mainAppBarView)!!.iapView!!
        assertEquals(View.VISIBLE, crown.visibility)
        crown.performClick()
        // The crown starts the paywall as a new activity. The recorded intent is reused below so
        // the paywall gets the same extras.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(IapTest119Activity::class.java.name, intent.component!!.className)

        // the store stand-in has no catalogue: give the preselected yearly plan its details
        val phase = ProductDetails.PricingPhase("$24.99", 24_990_000L, "USD")
        val offer = ProductDetails.SubscriptionOfferDetails("offer", emptyList(), ProductDetails.PricingPhases(listOf(phase)))
        BillingStore.cacheSkuDetails(arrayListOf(ProductDetails("speedometer.year.v3", "subs", "Year", "Year", "", null, listOf(offer))))

        val paywall = Robolectric.buildActivity(IapTest119Activity::class.java, intent).setup().get()
        // One second of main-looper time lets the view model load its products before its state is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val state = paywall.viewModel.state.value as IapTestState
        // The state lists three products in this order, even though only the yearly one has cached
        // details.
        assertEquals(listOf("speedometer.month.v3", "speedometer.year.v3", "speedometer.lifetime.v4"), state.products.map { it.sku })
        assertEquals(3, paywall.binding.planList.childCount)

        paywall.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refused purchase surfaces as the canceled toast and leaves the user unpaid.
        assertEquals(app.getString(R.string.iap_purchase_canceled), ShadowToast.getTextOfLatestToast())
        assertFalse(RegionChecker.isPurchased())
        // The cached details are dropped so they cannot leak into later tests that share
        // BillingStore.
        BillingStore.skuDetailMap.clear()
        // tapping the monthly plan selects it
        paywall.binding.planList.getChildAt(0).performClick()
        assertEquals("speedometer.month.v3", paywall.viewModel.selectedProduct.sku)

        // restore finds nothing; the policy and terms links get their colours; close leaves
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        paywall.binding.secondaryText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.theme_restore_failed), ShadowToast.getTextOfLatestToast())
        val links = (paywall.binding.agreementText.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Each span draws into a fresh TextPaint, which exposes the colour that span applies.
        val colours = links.map { span -> TextPaint().also { span.updateDrawState(it) }.color }
        // Comparing as sets checks that both colours appear, whatever the order of the spans.
        assertEquals(setOf(app.getColor(R.color.white20), app.getColor(R.color.blueColor)), colours.toSet())
        for (link in links) {
            link.onClick(paywall.binding.agreementText)
            // Each link is expected to open MyPolicyActivity. nextStartedActivity consumes the
            // intent, so each pass reads its own.
            assertEquals(MyPolicyActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        }
        paywall.binding.closeButton.performClick()
        assertTrue(paywall.isFinishing)
    }
}
