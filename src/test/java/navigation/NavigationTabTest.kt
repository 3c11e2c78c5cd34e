package navigation

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.location.AddDestinationHostFragment
import app.location.AddDestinationLayerFragment
import app.location.SearchDestinationFragment
import app.model.CommonLocationModel
import common.AppSettings
import app.settings2.GuideStore
import app.settings2.AppPreferences
import app.usage.NavigationUsageManager
import billing.BillingStore
import com.android.billing.data.PurchaseData
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.history.SearchHistoryRepository
import app.network.ServerSettings
import navserver.NavigationServers
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase

/** The navigation tab of the main screen and its destination search. */
@RunWith(RobolectricTestRunner::class)
class NavigationTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var controller: org.robolectric.android.controller.ActivityController<MainV20Activity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun awaitMain(done: () -> Boolean) {
        repeat(250) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Opens the main screen on its navigation tab and returns the tab's map layer. */
    private fun openNavigationTab(): AddDestinationLayerFragment {
        AppSettings.application = app
        val main = Robolectric.buildActivity(MainV20Activity::class.java).also { controller = it }.setup().get()
        idle()
        assertEquals(4, main.tabLayout!!.tabCount)
        main.tabLayout!!.getTabAt(3)!!.select()
        idle()
        assertEquals(3, main.viewPager!!.currentItem)
        val host = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:3")
        assertTrue(host is AddDestinationHostFragment)
        return host!!.childFragmentManager.findFragmentById(R.id.frame_container) as AddDestinationLayerFragment
    }

    @Test
    fun navigationTabShowsTheMapLayer() {
        val layer = openNavigationTab()
        assertTrue(layer.requireView().findViewById<View>(R.id.mapView) is MapView)
        assertEquals(View.VISIBLE, layer.binding.layoutActions.layoutPrimary.visibility)
    }

    /** The NavigationActivity intent among the screens started since the last clear, if any. */
    private fun startedNavigation(main: android.app.Activity): android.content.Intent? {
        while (true) {
            val intent = shadowOf(main).nextStartedActivity ?: return null
            if (intent.component?.className == "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.NavigationActivity") return intent
        }
    }

    @Test
    fun aChosenDestinationStartsNavigationUntilTheDailyFreeLimit() {
        val layer = openNavigationTab()
        val main = layer.requireActivity()
        BillingStore.savePurchaseData(PurchaseData())
        NavigationUsageManager.checkDailyReset()
        AppPreferences.navigationTodayUsageCount = 0
        val start = CommonLocationModel(name = "Here", latitude = 48.85, longitude = 2.35)
        val end = CommonLocationModel(name = "Louvre", latitude = 48.86, longitude = 2.33)
        shadowOf(main).clearNextStartedActivities()
        layer.navViewModel.updateRoute(start, end, 0)
        idle()
        val started = startedNavigation(main)!!
        assertEquals(end, started.getParcelableExtra<CommonLocationModel>("extra_end_position"))

        // a free user who used today's navigations is stopped with the limit message
        repeat(NavigationUsageManager.totalLimit()) { NavigationUsageManager.recordUse() }
        shadowOf(main).clearNextStartedActivities()
        layer.navViewModel.updateRoute(start, end, 0)
        idle()
        assertEquals(null, startedNavigation(main))
        assertEquals(main.getString(R.string.nav_limit_reached), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        AppPreferences.navigationTodayUsageCount = 0
    }

    @Test
    fun theMapGuideShowsOnceThenNeverAgain() {
        GuideStore.showedMapGuide = false
        prefs.PreferenceUtil.putString("show_map_guide", "true")
        val layer = openNavigationTab()
        val guide = layer.activeGuideManager!!.dialog!!
        assertTrue(guide.isShowing)
        guide.dismissed = false
        guide.nextStep() // search bubble -> common places bubble
        assertEquals(1, guide.stepIndex)
        guide.dismissed = false
        guide.nextStep() // last step: the guide ends and is marked as seen
        assertTrue(GuideStore.showedMapGuide)
        assertEquals(null, layer.activeGuideManager!!.dialog)
    }

    @Test
    fun anEmptySearchShowsTheHistory() {
        val history = SearchHistoryRepository(app)
        runBlocking {
            history.save(CommonLocationModel(id = "h1", name = "Louvre", address = "Rue de Rivoli", latitude = 48.86, longitude = 2.33))
            Thread.sleep(2)
            history.save(CommonLocationModel(id = "h2", name = "Gare de Lyon", address = "Paris 12e", latitude = 48.84, longitude = 2.37))
        }
        val layer = openNavigationTab()
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        layer.binding.layoutActions.layoutPrimary.performClick()
        idle()
        val search = layer.childFragmentManager.findFragmentById(R.id.container_search_fragment) as SearchDestinationFragment
        val historyList = search.binding.searchResultRv
        // nothing typed: the history list, newest first, and no result list
        awaitMain { (historyList.adapter?.itemCount ?: 0) == 2 }
        assertEquals(View.VISIBLE, historyList.visibility)
        assertEquals(View.GONE, search.binding.emptyLayout.root.visibility)
        historyList.measure(0, 0); historyList.layout(0, 0, 1080, 1920)
        val first = (historyList.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView
        assertEquals("Gare de Lyon", first.findViewById<android.widget.TextView>(R.id.tvPlaceName)!!.text.toString())
    }

    @Test
    fun aPickedSearchResultIsKeptInTheSearchHistory() {
        val geocoder = NavigationServers.startGeocoder(0)
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
        val disk = java.util.concurrent.CountDownLatch(1)
        try {
            val layer = openNavigationTab()
            click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
            layer.binding.layoutActions.layoutPrimary.performClick()
            idle()
            val search = layer.childFragmentManager.findFragmentById(R.id.container_search_fragment) as SearchDestinationFragment
            search.binding.searchEt.setText("louvre")
            search.submitSearch()
            val results = search.binding.emptyLayout.content
            awaitMain { (results.adapter?.itemCount ?: 0) > 0 }
            results.measure(0, 0); results.layout(0, 0, 1080, 1920)
            // A slow disk: the history write waits until the search has closed.
            val busy = java.util.concurrent.CountDownLatch(1)
            kotlin.concurrent.thread { LocationSearchDatabase.getInstance(app).runInTransaction { busy.countDown(); disk.await() } }
            busy.await()
            results.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // picked: the search closes
            idle()
            assertEquals(null, layer.childFragmentManager.findFragmentById(R.id.container_search_fragment))
            disk.countDown()
            val history = SearchHistoryRepository(app)
            awaitMain { runBlocking { history.getSearchHistoryPage(0, 1) }.firstOrNull()?.name == "Louvre Museum" }
            runBlocking { history.deleteItems(history.getSearchHistoryPage(0, 1)) }
        } finally {
            disk.countDown()
            geocoder.stop(0)
        }
    }
}
