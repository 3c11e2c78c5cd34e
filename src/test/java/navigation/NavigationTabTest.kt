package navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.actions.MapGuideDialog
import app.location.AddDestinationHostFragment
import app.location.AddDestinationLayerFragment
import app.location.SearchDestinationFragment
import app.location2.LocationRepository
import app.model.CommonLocationModel
import common.AppSettings
import app.settings2.GuideStore
import app.settings2.AppPreferences
import app.usage.NavigationUsageManager
import billing.BillingStore
import com.android.billing.data.PurchaseData
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import search.history.SearchHistoryRepository

/** The navigation tab of the main screen and its destination search. */
@RunWith(RobolectricTestRunner::class)
class NavigationTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var controller: org.robolectric.android.controller.ActivityController<MainV20Activity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        idle()
        LocationRepository.setLocation(null)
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

    /** The search screen's "on the map" and "common places": the place chosen there is the destination. */
    @Test
    fun aPlaceChosenOnTheMapOrInCommonPlacesIsTheDestination() {
        LocationRepository.setLocation(Location("gps").apply { latitude = 48.85; longitude = 2.35 })
        val layer = openNavigationTab()
        val main = layer.requireActivity()
        NavigationUsageManager.checkDailyReset()
        AppPreferences.navigationTodayUsageCount = 0
        for ((entry, screen, place) in listOf(
            Triple(R.id.mapSelectionTv, MapPickerActivity::class.java, CommonLocationModel(name = "Versailles", latitude = 48.80, longitude = 2.12)),
            Triple(R.id.commonLocationsTv, CommonLocationsActivity::class.java, CommonLocationModel(name = "Office", latitude = 48.90, longitude = 2.25))
        )) {
            click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
            layer.binding.layoutActions.layoutPrimary.performClick()
            idle()
            val search = layer.childFragmentManager.findFragmentById(R.id.container_search_fragment) as SearchDestinationFragment
            search.requireView().findViewById<View>(entry)!!.performClick()
            val asked = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(screen.name, asked.component!!.className)
            shadowOf(main).clearNextStartedActivities()
            shadowOf(main).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("selected_location", place))
            idle()
            assertEquals(place, startedNavigation(main)!!.getParcelableExtra<CommonLocationModel>("extra_end_position"))
        }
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

    /** The route button opens the route editor: at once, or after the map guide when the server switches it on. */
    @Test
    fun theRouteButtonOpensTheRouteEditorAfterTheMapGuide() {
        val layer = openNavigationTab()
        val main = layer.requireActivity()
        val editor = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorActivity"
        val tap = { view: View -> view.performClick(); idle() }
        // whether the route editor was asked for since the last look
        val editorAsked = { generateSequence { shadowOf(main).nextStartedActivityForResult }.toList().any { it.intent.component?.className == editor } }
        tap(layer.binding.ivRight)
        assertTrue(editorAsked())

        prefs.PreferenceUtil.putString("show_map_guide", "true")
        GuideStore.showedMapNavigationGuide = false
        tap(layer.binding.ivRight)
        val guide = ShadowDialog.getLatestDialog() as MapGuideDialog
        assertTrue(guide.isShowing)
        assertFalse(editorAsked())
        // a tap on the guide ends it for good and goes on to the editor
        tap(guide.findViewById<View>(R.id.guide_bubble)!!)
        assertFalse(guide.isShowing)
        assertTrue(GuideStore.showedMapNavigationGuide)
        assertTrue(editorAsked())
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
}
