/*
 * Exercises the navigation parts one at a time, without the navigation screen: place search
 * through HistoryViewModel, routing through NavigationViewModel and NavigationHelper on a bare
 * MapView, the daily limit of NavigationUsageManager, and MapPickerActivity's pick. Before each
 * test a local geocoder and router are started, and ServerSettings is pointed at their ports;
 * after each test both are stopped. Network work finishes on other threads and posts back to the
 * main looper, so each result is waited for with awaitMain before it is checked.
 */
package navigation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.billing.RegionChecker
import billing.SkuRegistry
import app.map.MapHelper
import app.model.CommonLocationModel
import app.navigation.NavigationHelper
import app.navigation.NavigationState
import app.navigation2.HistoryEvent
import app.navigation2.HistoryViewModel
import app.navigation2.NavigationViewModel
import app.network.ServerSettings
import app.settings2.AppPreferences
import app.usage.NavigationUsageManager
import billing.BillingStore
import com.sun.net.httpserver.HttpServer
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity
import navserver.NavigationServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The navigation jobs through the app's own code, against the local servers of stubs/navserver. */
@RunWith(RobolectricTestRunner::class)
class NavigationJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var geocoder: HttpServer
    private lateinit var router: HttpServer

    @Before
    fun startServers() {
        // Both servers get the argument 0 and their real ports are read from address.port.
        geocoder = NavigationServers.startGeocoder(0)
        router = NavigationServers.startRouter(0)
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
        ServerSettings.setRouterBaseUrl(app, "http://127.0.0.1:${router.address.port}")
    }

    @After
    fun stopServers() {
        geocoder.stop(0)
        router.stop(0)
    }

    /** Runs the main looper until [done] holds (work on IO threads posts back to it). */
    private fun awaitMain(done: () -> Boolean) {
        // 200 rounds of idle, check and 20 ms sleep give at least 4 s before the AssertionError.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun searchShowsPlacesFromTheLocalGeocoder() {
        val viewModel = HistoryViewModel(app)
        val states = java.util.Collections.synchronizedList(mutableListOf<Any>())
        // Unconfined starts collecting at once, before search runs, so ShowLoading is captured
        // too; the list is synchronized because emissions may come from other threads.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.state.collect { states += it } }
        viewModel.search("louvre")
        awaitMain { states.any { it is HistoryEvent.HistoryLoaded } }
        collector.cancel()
        val place = states.filterIsInstance<HistoryEvent.HistoryLoaded>().single().items.first()
        assertEquals("Louvre Museum", place.name)
        assertEquals(48.8606, place.latitude, 1e-4)
        // The loading event must come before the loaded one.
        assertTrue(states.indexOf(HistoryEvent.ShowLoading) < states.indexOfFirst { it is HistoryEvent.HistoryLoaded })
    }

    @Test
    fun routeFromTheLocalRouterIsDrawnOnTheMap() {
        val mapView = MapView(app)
        // The helper draws on this MapView through MapHelper, and the view model hands routes to
        // it as mapOverlay.
        val helper = NavigationHelper(app).apply {
            this.mapView = mapView
            mapHelper = MapHelper(mapView)
        }
        val viewModel = NavigationViewModel(app).apply { mapOverlay = helper }
        val station = CommonLocationModel(name = "Central Station", latitude = 52.3791, longitude = 4.9003)
        val dam = CommonLocationModel(name = "Dam Square", latitude = 52.3731, longitude = 4.8926)
        // The start, end and type 2 go into the store first, and setRouteParameters is then given
        // the values read back from it.
        viewModel.updateNavigatorState(station, dam, 2)
        val data = viewModel.store.navigatorData.value
        viewModel.setRouteParameters(data.startPosition!!.toPoint(), data.endPosition!!.toPoint(), data.currentTransportType)

        // Success alone is not enough: the wait also needs the route polyline to be on the map.
        awaitMain { helper.stateFlow.value is NavigationState.Success && mapView.overlays.any { it is Polyline } }
        val road = (helper.stateFlow.value as NavigationState.Success).road
        // A tolerance of 0.01 accepts any value from 0.84 to 0.86.
        assertEquals(0.85, road.length, 0.01)
        // The route has to end exactly on the destination's coordinates.
        assertEquals(GeoPoint(52.3731, 4.8926), road.points.last())
        assertTrue(helper.routeDescription().isNotEmpty())
    }

    @Test
    fun freeUserIsBlockedAfterTheDailyLimitAndPremiumIsNot() {
        // One fixed timestamp puts every call below on the same day.
        val day = 1_700_000_000_000L
        AppPreferences.navigationTodayUsageCount = 0
        // The test needs a region that is not exempt.
        assertFalse(RegionChecker.isExempt())
        // Every round checks that the limit is not yet reached before it records a use.
        repeat(NavigationUsageManager.totalLimit()) {
            assertFalse(NavigationUsageManager.isLimitReached(day))
            NavigationUsageManager.recordUse(day)
        }
        assertTrue(NavigationUsageManager.isLimitReached(day))
        assertEquals(0, NavigationUsageManager.remaining(day))
        // a new day gives the free navigations back
        assertFalse(NavigationUsageManager.isLimitReached(day + 24 * 3_600_000L))

        // Four more uses push the count past the limit before the purchase.
        NavigationUsageManager.recordUse(day)
        repeat(3) { NavigationUsageManager.recordUse(day) }
        // After a subscription purchase is recorded, the limit no longer applies, and remaining
        // reports -1.
        BillingStore.recordPurchase(day, SkuRegistry.subscriptionSkus.first(), "token", "order")
        assertFalse(NavigationUsageManager.isLimitReached(day))
        assertEquals(-1, NavigationUsageManager.remaining(day))
    }

    @Test
    fun mapPickerReturnsTheReverseGeocodedMapCentre() {
        val controller = Robolectric.buildActivity(MapPickerActivity::class.java).setup()
        val activity = controller.get()
        // The centre is close to the station coordinates used elsewhere, and the picked place is
        // expected to carry that name.
        activity.findViewById<MapView>(R.id.mapView)!!.controller.setCenter(GeoPoint(52.378, 4.901))
        // Tapping the address returns the centre's place and finishes the picker.
        activity.findViewById<android.view.View>(R.id.addressView)!!.performClick()

        awaitMain { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The place comes back under selected_location, the key that NavigationTabTest also uses.
        assertEquals("Central Station", result.getParcelableExtra<CommonLocationModel>("selected_location")!!.name)

        // the back button leaves a second picker without a place
        val second = Robolectric.buildActivity(MapPickerActivity::class.java).setup().get()
        // Back finishes the picker with RESULT_CANCELED and no place.
        second.findViewById<android.view.View>(R.id.backButton)!!.performClick()
        assertTrue(second.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
    }
}
