package ads

import I3.AdDestroyTask
import adloader.AdRequestLoader
import adrequest.AdItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {

    @Test
    fun bannerAsksTheAdSdkAndKeepsItsSlotHiddenWithoutAnAd() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val slot = FrameLayout(activity).apply { visibility = View.GONE }
        val banner = AdConfig2.instance
        var loaded: Boolean? = null

        // nothing shown yet: showing starts the first load, which the ad SDK (a stand-in) cannot fill
        banner.show(activity, slot, true)
        banner.primaryAd.load { _, ok -> loaded = ok }
        ShadowLooper.idleMainLooper()

        assertEquals(false, loaded)
        assertNull(banner.primaryAd.adView)
        // the failed request is let go, so the next show asks again
        assertNull(banner.primaryAd.loader)
        assertEquals(View.GONE, slot.visibility)
        assertEquals(0, slot.childCount)
    }

    @Test
    fun aBannerWhoseLoadedViewWasFreedAsksAgainOnTheNextLoad() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val banner = AdConfig2.instance.backupAd
        // a request filled, then the banner was replaced and its view let go
        banner.loader = WeakReference(AdRequestLoader())
        banner.adRequest.listener!!.onAdLoaded(View(activity), AdItem(null, 0))
        AdDestroyTask(banner, 5).invoke()
        var loaded: Boolean? = null

        banner.load { _, ok -> loaded = ok }
        ShadowLooper.idleMainLooper()

        // the ad SDK (a stand-in) is asked again and answers "no fill"
        assertEquals(false, loaded)
    }
}
