/*
 * Drives the navigation tab of MainV20Activity under Robolectric. openNavigationTab builds the
 * main screen, selects its fourth tab and returns the AddDestinationLayerFragment inside the
 * pager's host fragment. Tests tap the layer's buttons, or the search fragment it opens, and
 * answer the screens those ask for through receiveResult. They then check the NavigationActivity
 * intent that startedNavigation pulls from the queue of started activities. Before a flow that
 * should start navigation, tests zero today's usage count, and most of them set a fix in
 * LocationRepository. Usage counts, guide flags, the current fix, saved places and search history
 * all outlive the activity, so tests reset what they change, some of it in finally blocks.
 */
package navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.Manifest
import android.location.Location
import android.location.LocationManager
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
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.PickPositionActivity
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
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
import app.network.ServerSettings
import navserver.NavigationServers
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase

/** The navigation tab of the main screen and its destination search. */
@RunWith(RobolectricTestRunner::class)
class NavigationTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Kept so that tearDown can close the main screen that openNavigationTab built.
     */
    private var controller: org.robolectric.android.controller.ActivityController<MainV20Activity>? = null

    @After
    fun tearDown() {
        // The activity is destroyed, pending posts are drained, and the shared fix is cleared for
        // the next test.
        controller?.pause()?.stop()?.destroy()
        idle()
        LocationRepository.setLocation(null)
    }

    /**
     * idleFor moves the looper clock 500 ms ahead and runs everything due by then, including
     * delayed posts inside that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Each of the 250 rounds moves the looper clock 500 ms and sleeps 20 ms, so the wait covers up
     * to 125 s of looper time and about 5 s of real sleep.
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(250) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Writes the static lastClickTime through reflection; half of Long.MIN_VALUE keeps the current
     * time minus it within Long range.
     */
    private fun unlockClicks() =
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    /** Opens the main screen on its navigation tab and returns the tab's map layer. */
    private fun openNavigationTab(): AddDestinationLayerFragment {
        // AppSettings.application is assigned before the activity is built.
        AppSettings.application = app
        val main = Robolectric.buildActivity(MainV20Activity::class.java).also { controller = it }.setup().get()
        idle()
        // The bar must have four tabs, so index 3 is the last one.
        assertEquals(4, main.tabLayout!!.tabCount)
        main.tabLayout!!.getTabAt(3)!!.select()
        idle()
        assertEquals(3, main.viewPager!!.currentItem)
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, here
        // position 3.
        val host = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:3")
        assertTrue(host is AddDestinationHostFragment)
        // The cast fails with ClassCastException if frame_container holds another fragment.
        return host!!.childFragmentManager.findFragmentById(R.id.frame_container) as AddDestinationLayerFragment
    }

    @Test
    fun navigationTabShowsTheMapLayer() {
        val layer = openNavigationTab()
        assertTrue(layer.requireView().findViewById<View>(R.id.mapView) is MapView)
        assertEquals(View.VISIBLE, layer.binding.layoutActions.layoutPrimary.visibility)
        // "common places" opens the saved places; the place picked there is the destination
        val main = layer.requireActivity()
        // The queue is cleared so the next started activity is the one this click opens.
        shadowOf(main).clearNextStartedActivities()
        layer.binding.layoutActions.layoutSecondary.performClick()
        val places = shadowOf(main).nextStartedActivity
        assertEquals(CommonLocationsActivity::class.java.name, places.component!!.className)
        // Today's count and a current fix are set before the result comes back, so the pick can
        // start navigation from here.
        NavigationUsageManager.checkDailyReset()
        AppPreferences.navigationTodayUsageCount = 0
        LocationRepository.setLocation(Location("gps").apply { latitude = 48.85; longitude = 2.35 })
        val louvre = CommonLocationModel(name = "Louvre", latitude = 48.86, longitude = 2.33)
        // Answering the saved-places screen with louvre should start NavigationActivity with it as
        // the end position.
        shadowOf(main).receiveResult(places, Activity.RESULT_OK, Intent().putExtra("selected_location", louvre))
        idle()
        assertEquals(louvre, startedNavigation(main)!!.getParcelableExtra<CommonLocationModel>("extra_end_position"))
    }

    @Test
    fun locateMeReadsTheCurrentFix() {
        // Permissions are granted before the tab opens, so the locate button can read a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val layer = openNavigationTab()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8584; longitude = 2.2945; accuracy = 5f; time = System.currentTimeMillis() }
        // The fix is set as the shadow LocationManager's last known GPS location, which the locate
        // button is expected to pick up.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        layer.binding.ivMiddle.performClick()
        awaitMain { LocationRepository.currentLocation.value?.latitude == 48.8584 }
        // the map shows the location marker at the fix
        val marker = layer.routeOverlay!!.getLocationOverlay()
        // The location overlay is awaited at the fix and must also be one of the map's overlays.
        awaitMain { marker.location?.latitude == 48.8584 }
        assertTrue(layer.routeOverlay!!.mapView.overlays.contains(marker))
        LocationRepository.setLocation(null)
    }

    /** The NavigationActivity intent among the screens started since the last clear, if any. */
    private fun startedNavigation(main: android.app.Activity): android.content.Intent? {
        // Takes intents off the queue until one is for NavigationActivity. Other intents taken
        // this way are dropped, and null comes back once the queue is empty.
        while (true) {
            val intent = shadowOf(main).nextStartedActivity ?: return null
            if (intent.component?.className == "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.NavigationActivity") return intent
        }
    }

    @Test
    fun aChosenDestinationStartsNavigationUntilTheDailyFreeLimit() {
        val layer = openNavigationTab()
        val main = layer.requireActivity()
        // A default PurchaseData is stored before the limit checks below.
        BillingStore.savePurchaseData(PurchaseData())
        NavigationUsageManager.checkDailyReset()
        AppPreferences.navigationTodayUsageCount = 0
        val start = CommonLocationModel(name = "Here", latitude = 48.85, longitude = 2.35)
        val end = CommonLocationModel(name = "Louvre", latitude = 48.86, longitude = 2.33)
        shadowOf(main).clearNextStartedActivities()
        // the route editor's answer: start, end and transport mode
        layer.navigationLauncher!!.launch(Intent().setClassName(main, "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorActivity"))
        val answer = Intent().putExtra("result_start_position", start).putExtra("result_end_position", end).putExtra("result_transport_type", 0)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, answer)
        idle()
        val started = startedNavigation(main)!!
        assertEquals(end, started.getParcelableExtra<CommonLocationModel>("extra_end_position"))

        // a free user who used today's navigations is stopped with the limit message
        repeat(NavigationUsageManager.totalLimit()) { NavigationUsageManager.recordUse() }
        shadowOf(main).clearNextStartedActivities()
        // The same route again is refused: no NavigationActivity starts, and the limit toast is
        // shown.
        layer.navViewModel.updateRoute(start, end, 0)
        idle()
        assertEquals(null, startedNavigation(main))
        assertEquals(main.getString(R.string.nav_limit_reached), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The count is put back so it does not carry into later tests.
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
        // Each round is one entry of the search screen: the view to tap, the screen it must ask
        // for, and the place that screen returns.
        for ((entry, screen, place) in listOf(
            Triple(R.id.mapSelectionTv, MapPickerActivity::class.java, CommonLocationModel(name = "Versailles", latitude = 48.80, longitude = 2.12)),
            Triple(R.id.commonLocationsTv, CommonLocationsActivity::class.java, CommonLocationModel(name = "Office", latitude = 48.90, longitude = 2.25))
        )) {
            // The click throttle is cleared again in each round, since each round taps twice.
            click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
            layer.binding.layoutActions.layoutPrimary.performClick()
            idle()
            // The search fragment sits in container_search_fragment of the layer's parent manager.
            val search = layer.parentFragmentManager.findFragmentById(R.id.container_search_fragment) as SearchDestinationFragment
            search.requireView().findViewById<View>(entry)!!.performClick()
            // The entry must ask for a result, so the request is read from
            // nextStartedActivityForResult.
            val asked = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(screen.name, asked.component!!.className)
            // The queue is cleared before the answer so startedNavigation only sees what the
            // answer triggers.
            shadowOf(main).clearNextStartedActivities()
            shadowOf(main).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("selected_location", place))
            idle()
            assertEquals(place, startedNavigation(main)!!.getParcelableExtra<CommonLocationModel>("extra_end_position"))
        }
    }

    @Test
    fun theMapGuideShowsOnceThenNeverAgain() {
        // The seen flag is reset and the preference switched on, so the guide appears when the tab
        // opens.
        GuideStore.showedMapGuide = false
        prefs.PreferenceUtil.putString("show_map_guide", "true")
        val layer = openNavigationTab()
        val guide = layer.activeGuideManager!!.dialog!!
        assertTrue(guide.isShowing)
        guide.dismissed = false
        guide.findViewById<View>(R.id.guide_bubble)!!.performClick() // search bubble -> common places bubble
        // One tap on the bubble moves the guide from step 0 to step 1.
        assertEquals(1, guide.stepIndex)
        guide.dismissed = false
        guide.findViewById<View>(R.id.guide_bubble_mask)!!.performClick() // last step: the guide ends and is marked as seen
        assertTrue(GuideStore.showedMapGuide)
        // When the guide ends, the layer drops its dialog.
        assertEquals(null, layer.activeGuideManager!!.dialog)
    }

    /** The route button opens the route editor: at once, or after the map guide when the server switches it on. */
    @Test
    fun theRouteButtonOpensTheRouteEditorAfterTheMapGuide() {
        val layer = openNavigationTab()
        val main = layer.requireActivity()
        val editor = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorActivity"
        // Every tap is followed by 500 ms of looper time so the click's posts run.
        val tap = { view: View -> view.performClick(); idle() }
        // whether the route editor was asked for since the last look
        val editorAsked = { generateSequence { shadowOf(main).nextStartedActivityForResult }.toList().any { it.intent.component?.className == editor } }
        tap(layer.binding.ivRight)
        // Before the guide is switched on, the route button goes straight to the editor.
        assertTrue(editorAsked())

        prefs.PreferenceUtil.putString("show_map_guide", "true")
        // The preference is on and the flag is unset, so the next tap shows MapGuideDialog instead
        // of the editor.
        GuideStore.showedMapNavigationGuide = false
        tap(layer.binding.ivRight)
        val guide = ShadowDialog.getLatestDialog() as MapGuideDialog
        assertTrue(guide.isShowing)
        // While the guide shows, the editor has not been asked for.
        assertFalse(editorAsked())
        // a tap on the guide ends it for good and goes on to the editor
        tap(guide.findViewById<View>(R.id.guide_bubble)!!)
        assertFalse(guide.isShowing)
        assertTrue(GuideStore.showedMapNavigationGuide)
        assertTrue(editorAsked())
    }

    @Test
    fun aHomePickedOnTheMapIsStored() {
        val layer = openNavigationTab()
        val main = layer.requireActivity()
        // The repository is held here so the finally block can reset what the test stores.
        val repository = layer.locationViewModel.value.repository
        try {
            // the home button with no home stored yet opens the position picker; the place picked on it
            shadowOf(main).clearNextStartedActivities()
            layer.binding.layoutActions.btnRight.performClick()
            var picker: Intent? = null
            // The picker is polled with awaitMain because it may start only after an asynchronous
            // lookup.
            awaitMain { picker = shadowOf(main).nextStartedActivity; picker != null }
            assertEquals(PickPositionActivity::class.java.name, picker!!.component!!.className)
            val home = CommonLocationModel(name = "Home street", address = "1 Home street", latitude = 48.80, longitude = 2.30)
            shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("selected_location", home))
            // The destination_added toast is the sign that the home has been stored.
            awaitMain { org.robolectric.shadows.ShadowToast.showedToast(main.getString(R.string.destination_added)) }
            assertEquals("Home street", runBlocking { repository.getHomeLocation() }!!.name)
            // then, from the current fix, the home is the destination
            NavigationUsageManager.checkDailyReset()
            AppPreferences.navigationTodayUsageCount = 0
            LocationRepository.setLocation(Location("gps").apply { latitude = 48.85; longitude = 2.35 })
            // Once a home is stored, the same button starts navigation to it.
            layer.binding.layoutActions.btnRight.performClick()
            var started: Intent? = null
            awaitMain { started = startedNavigation(main); started != null }
            assertEquals("Home street", started!!.getParcelableExtra<CommonLocationModel>("extra_end_position")!!.name)
        } finally {
            // finally puts entry "0" back to an empty model even when an assertion fails.
            runBlocking { repository.updateCommonLocation("0", CommonLocationModel()) } // the repository outlives the test
        }
    }

    @Test
    fun anEmptySearchShowsTheHistory() {
        val history = SearchHistoryRepository(app)
        // Two entries are saved, with 2 ms between them so they fall in different milliseconds;
        // the newest-first check below relies on that order.
        runBlocking {
            history.save(CommonLocationModel(id = "h1", name = "Louvre", address = "Rue de Rivoli", latitude = 48.86, longitude = 2.33))
            Thread.sleep(2)
            history.save(CommonLocationModel(id = "h2", name = "Gare de Lyon", address = "Paris 12e", latitude = 48.84, longitude = 2.37))
        }
        val layer = openNavigationTab()
        unlockClicks()
        layer.binding.layoutActions.layoutPrimary.performClick()
        idle()
        // the search opens beside the map layer, which it hides until Back
        var search = layer.parentFragmentManager.findFragmentById(R.id.container_search_fragment) as SearchDestinationFragment
        // Opening the search hides the map layer.
        assertTrue(layer.isHidden)
        // Back closes the search and shows the map layer again
        layer.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(layer.isHidden)
        // After Back, the search container is empty.
        assertEquals(null, layer.parentFragmentManager.findFragmentById(R.id.container_search_fragment))
        unlockClicks()
        layer.binding.layoutActions.layoutPrimary.performClick()
        idle()
        search = layer.parentFragmentManager.findFragmentById(R.id.container_search_fragment) as SearchDestinationFragment
        // the clear icon empties the search box
        search.binding.searchEt.setText("Gare")
        // The action icon clears the text the test typed.
        search.binding.actionIv.performClick()
        assertEquals("", search.binding.searchEt.text.toString())
        val historyList = search.binding.searchResultRv
        // nothing typed: the history list, newest first, and no result list
        awaitMain { (historyList.adapter?.itemCount ?: 0) == 2 }
        assertEquals(View.VISIBLE, historyList.visibility)
        assertEquals(View.GONE, search.binding.emptyLayout.root.visibility)
        // Measuring and laying out the list creates its view holders; without that,
        // findViewHolderForAdapterPosition returns null.
        historyList.measure(0, 0); historyList.layout(0, 0, 1080, 1920)
        val first = (historyList.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView
        // Gare de Lyon was saved last, so newest-first puts it at position 0.
        assertEquals("Gare de Lyon", first.findViewById<android.widget.TextView>(R.id.tvPlaceName)!!.text.toString())

        // a row is the destination: the search closes and navigation starts from the current fix
        AppPreferences.navigationTodayUsageCount = 0
        LocationRepository.setLocation(Location("gps").apply { latitude = 48.85; longitude = 2.35 })
        val main = layer.requireActivity()
        shadowOf(main).clearNextStartedActivities()
        unlockClicks()
        // Tapping the row closes the search, shows the layer again and starts navigation to that
        // place.
        first.performClick()
        idle()
        assertFalse(layer.isHidden)
        assertEquals("Gare de Lyon", startedNavigation(main)!!.getParcelableExtra<CommonLocationModel>("extra_end_position")!!.name)
        LocationRepository.setLocation(null)
    }

    @Test
    fun companyIsPickedOnceThenTakenAsTheDestination() {
        val layer = openNavigationTab()
        val main = layer.requireActivity()
        val repository = layer.locationViewModel.value.repository
        // A default purchase record and a zero count let the company pick start navigation below.
        BillingStore.savePurchaseData(PurchaseData())
        AppPreferences.navigationTodayUsageCount = 0
        shadowOf(main).clearNextStartedActivities()
        // no company yet: the tap opens the position picker, whose pick is stored as the company
        layer.binding.layoutActions.btnLeft.performClick()
        var picker: Intent? = null
        awaitMain { picker = shadowOf(main).nextStartedActivity; picker != null }
        assertEquals(PickPositionActivity::class.java.name, picker!!.component!!.className)
        val office = CommonLocationModel(name = "Office", address = "Rue de la Paix", latitude = 48.87, longitude = 2.33)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("selected_location", office))
        // The stored company is read from the repository on each round until it shows the picked
        // name.
        awaitMain { runBlocking { repository.getCompanyLocation() }?.name == "Office" }

        // then, from the current fix, the company is the destination
        LocationRepository.setLocation(Location("gps").apply { latitude = 48.85; longitude = 2.35 })
        // The same button, now with a company stored and a current fix, starts navigation to it.
        layer.binding.layoutActions.btnLeft.performClick()
        var started: Intent? = null
        awaitMain { started = startedNavigation(main); started != null }
        assertEquals("Office", started!!.getParcelableExtra<CommonLocationModel>("extra_end_position")!!.name)
        LocationRepository.setLocation(null)
        // Entry "1" is put back to an empty model; here this is not inside a finally block.
        runBlocking { repository.updateCommonLocation("1", CommonLocationModel()) }
    }

    @Test
    fun aPickedSearchResultIsKeptInTheSearchHistory() {
        // This test starts its own geocoder for the search results and stops it in finally.
        val geocoder = NavigationServers.startGeocoder(0)
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
        // disk stays closed until the test releases it, which holds the write below.
        val disk = java.util.concurrent.CountDownLatch(1)
        try {
            val layer = openNavigationTab()
            click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
            layer.binding.layoutActions.layoutPrimary.performClick()
            idle()
            val search = layer.parentFragmentManager.findFragmentById(R.id.container_search_fragment) as SearchDestinationFragment
            search.binding.searchEt.setText("louvre")
            search.binding.searchTv.performClick()
            // The search results are listed in emptyLayout.content.
            val results = search.binding.emptyLayout.content
            awaitMain { (results.adapter?.itemCount ?: 0) > 0 }
            // Measuring and laying out the results creates the view holder for position 0.
            results.measure(0, 0); results.layout(0, 0, 1080, 1920)
            // A slow disk: the history write waits until the search has closed.
            val busy = java.util.concurrent.CountDownLatch(1)
            // A thread opens a Room transaction, signals busy and then blocks on disk, so the
            // database stays occupied during the pick; busy.await makes sure this has started
            // before the tap.
            kotlin.concurrent.thread { LocationSearchDatabase.getInstance(app).runInTransaction { busy.countDown(); disk.await() } }
            busy.await()
            results.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // picked: the search closes
            idle()
            // The search must have closed while the history write is still held.
            assertEquals(null, layer.childFragmentManager.findFragmentById(R.id.container_search_fragment))
            // Releasing the transaction lets the history write finish.
            disk.countDown()
            val history = SearchHistoryRepository(app)
            // The picked result has to appear as the newest history entry; it is then deleted so
            // later tests see an empty history.
            awaitMain { runBlocking { history.getSearchHistoryPage(0, 1) }.firstOrNull()?.name == "Louvre Museum" }
            runBlocking { history.deleteItems(history.getSearchHistoryPage(0, 1)) }
        } finally {
            // A second countDown does nothing once disk is at 0, but it frees the thread if an
            // assertion failed before the first one.
            disk.countDown()
            geocoder.stop(0)
        }
    }
}
