/*
 * Checks that a ready interstitial is shown to a free user and is not shown once the yearly plan
 * is owned. The test places a ready ad in the shared SplashAd loader and counts calls to its show.
 * It then adds the yearly product to the store's owned products and syncs purchases with
 * RegionChecker.checkIap. A second show must report false without reaching the ad. The finally
 * block clears the owned products, saves an empty PurchaseData and destroys the interstitial,
 * because getInstance hands every test the same object.
 */
package ads

import adloader.FullScreenLoader
import android.app.Activity
import app.billing.RegionChecker
import billing.BillingStore
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.StandInStore
import gps.speedometer.gpsspeedometer.odometer.activity.MirrorActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InterstitialPremiumTest {

    @Test
    fun paidUserGetsNoInterstitial() {
        val activity = Robolectric.buildActivity(MirrorActivity::class.java).get()
        val interstitial = SplashAd.getInstance()
        var shown = 0
        // a ready ad, as the ad SDK would hand it over once loaded (the stand-in itself loads none)
        interstitial.loader = FullScreenLoader().apply {
            // isReady returns true, so show passes its readiness check. show only counts calls and
            // never invokes handler.
            ad = object : FullScreenLoader.LoadedAd {
                override fun isReady() = true
                override fun destroy(activity: Activity) {}
                override fun show(activity: Activity, handler: (Boolean) -> Unit) { shown++ }
            }
        }
        try {
            interstitial.show(activity, {}, null)
            assertEquals(1, shown)

            // the Play account (billing stand-in) owns the yearly plan; the app syncs its purchases
            StandInStore.ownedProducts.add("speedometer.year.v3")
            // checkIap suspends, so runBlocking waits for it to finish. Idling the main looper
            // then runs whatever was queued there before the second show.
            runBlocking { RegionChecker.checkIap(activity) }
            ShadowLooper.idleMainLooper()

            var result: Boolean? = null
            interstitial.show(activity, { result = it }, null)
            // The callback gets false and shown stays 1, so the paid user's show never reached the
            // ad.
            assertEquals(false, result)
            assertEquals(1, shown)
        } finally {
            StandInStore.ownedProducts.clear()
            BillingStore.savePurchaseData(PurchaseData())
            interstitial.destroy()
        }
    }
}
