/*
 * Drives NavigationActivity under Robolectric against a local geocoder and router, whose addresses
 * setUp writes into ServerSettings before each test. Each test builds the activity through
 * openNavigation, then polls the main looper with awaitMain until the asynchronous route or screen
 * state it needs has appeared. Before each tap it calls unlockClicks to clear the click throttle.
 * Location fixes reach the guidance through LocationRepository.setLocation. Results are read back
 * from NavigationStateStore, the usage count in AppPreferences, toasts, dialogs and started
 * intents. tearDown destroys the activity before it resets the navigation and location state,
 * because those objects are reached statically and survive from one test to the next.
 */
package navigation

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.callbacks.MainNaviFragment
import app.callbacks2.GenerateRouteLayerFragment
import app.callbacks2.NavigationLayerFragment
import app.location2.LocationRepository
import app.model.CommonLocationModel
import app.navigation.NavigationState
import app.navigation.NavigationStateStore
import app.navigation.state.NavigationState as AppMode
import app.navigation2.HistoryEvent
import app.navigation2.HistoryViewModel
import app.network.ServerSettings
import app.settings2.AppPreferences
import app.settings2.NewRateStore
import app.usage.NavigationUsageManager
import com.sun.net.httpserver.HttpServer
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.NavigationActivity
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navserver.NavigationServers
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Route preview, guidance with location fixes, arrival, stop and the daily limit of NavigationActivity. */
@RunWith(RobolectricTestRunner::class)
class NavigationGuidanceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var geocoder: HttpServer
    private lateinit var router: HttpServer
    /**
     * Nullable so that tearDown only pauses and destroys an activity when a test built one; one
     * test replaces it with a second controller.
     */
    private var controller: ActivityController<NavigationActivity>? = null
    /**
     * Start position of every intent built here, and the name the preview is expected to show as
     * its start.
     */
    private val station = CommonLocationModel(name = "Central Station", latitude = 52.3791, longitude = 4.9003)

    @Before
    fun setUp() {
        // Both servers get the argument 0 and their real ports are read back from address.port, so
        // no port is fixed in the tests.
        geocoder = NavigationServers.startGeocoder(0)
        router = NavigationServers.startRouter(0)
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
        ServerSettings.setRouterBaseUrl(app, "http://127.0.0.1:${router.address.port}")
        // Fine and coarse location are granted up front so that starting guidance does not stop at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The count is zeroed before checkDailyReset so each test starts with none of today's
        // navigations used; the limit test overwrites it afterwards.
        AppPreferences.navigationTodayUsageCount = 0
        NavigationUsageManager.checkDailyReset()
    }

    @After
    fun tearDown() {
        // The ?. chain does nothing when the test never opened an activity; the activity goes
        // first so it stops reacting before the shared state below is reset.
        controller?.pause()?.stop()?.destroy()
        NavigationStateStore.setState(AppMode.IDLE)
        LocationRepository.stop()
        LocationRepository.setLocation(null)
        // stop(0) closes each server without waiting for exchanges still in progress.
        geocoder.stop(0)
        router.stop(0)
    }

    /**
     * Each round drains the main looper, checks done and sleeps 20 ms so work on other threads can
     * post back; 300 rounds give at least 6 s of sleep before the AssertionError.
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The destination as the search finds it through the local geocoder. */
    private fun searchDestination(query: String): CommonLocationModel {
        // Runs the same search the app uses and returns the first place in the single
        // HistoryLoaded event.
        val viewModel = HistoryViewModel(app)
        val states = java.util.Collections.synchronizedList(mutableListOf<Any>())
        // Dispatchers.Unconfined starts collecting inside launch, before search is called, so no
        // early state is missed. The list is synchronized because emissions may arrive from other
        // threads.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.state.collect { states += it } }
        viewModel.search(query)
        awaitMain { states.any { it is HistoryEvent.HistoryLoaded } }
        // The collector is cancelled so it does not outlive the call.
        job.cancel()
        // single() fails if HistoryLoaded arrived more than once, and first() fails on an empty
        // result list.
        return states.filterIsInstance<HistoryEvent.HistoryLoaded>().single().items.first()
    }

    private fun openNavigation(end: CommonLocationModel): FragmentActivity {
        val intent = Intent(app, NavigationActivity::class.java)
            .putExtra("extra_transport_type", 2)
            .putExtra("extra_start_position", station)
            .putExtra("extra_end_position", end)
        // setup() takes the activity through create, start and resume; the controller is kept for
        // tearDown and for recreate.
        controller = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * Looks only one level down, at the child fragments of each top-level fragment. It returns
     * null until the layer is attached, which awaitMain polls for.
     */
    private inline fun <reified T : Fragment> FragmentActivity.layer(): T? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    /**
     * The fix is stamped with the current time. Its accuracy is 5 m and its speed 1.4 m/s.
     */
    private fun fix(lat: Double, lon: Double) = Location("gps").apply {
        latitude = lat; longitude = lon; accuracy = 5f; speed = 1.4f; time = System.currentTimeMillis()
    }

    /**
     * Writes the static lastClickTime through reflection, since setLong gets a null target. Half
     * of Long.MIN_VALUE is about -4.6e18, so the current time minus it stays below Long.MAX_VALUE
     * (about 9.2e18); Long.MIN_VALUE itself would overflow that subtraction.
     */
    private fun unlockClicks() =
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    @Test
    fun searchedDestinationIsPreviewedThenGuidedByFixesUntilArrival() {
        val dam = searchDestination("dam square")
        assertEquals("Dam Square", dam.name)
        val activity = openNavigation(dam)

        // The whole chain is null-checked because the layer, its view model and its helper appear
        // at different moments.
        awaitMain { activity.layer<GenerateRouteLayerFragment>()?.viewModel?.helper?.routeFlow?.value is NavigationState.Success }
        val preview = activity.layer<GenerateRouteLayerFragment>()!!
        val helper = preview.viewModel.helper!!
        // The preview fills its texts only after the route has succeeded, so the assertions first
        // wait for binding.a to be non-empty.
        awaitMain { preview.binding.a.text.isNotEmpty() }
        assertEquals("Central Station", preview.binding.c.text)
        assertEquals("Dam Square", preview.binding.d.text)
        assertEquals(helper.getArrivalTime(), preview.binding.a.text.toString())
        // A tolerance of 10 accepts any value from 840 to 860.
        assertEquals(850f, preview.binding.e.state.originValueMeter, 10f)

        unlockClicks()
        activity.findViewById<View>(R.id.iv_start_navigation)!!.performClick()
        awaitMain { activity.layer<NavigationLayerFragment>()?.isResumed == true }
        // Starting uses one of today's navigations: 0 from setUp becomes 1.
        assertEquals(1, AppPreferences.navigationTodayUsageCount)
        assertTrue(NavigationStateStore.isNavigating)
        assertTrue(helper.tracking.get())
        assertFalse(ShadowToast.showedToast("已有完整权限，直接获取位置")) // the permission check's diagnostics note stays in the log

        // a fix on the way keeps guiding, the fix at the square ends the navigation
        LocationRepository.setLocation(fix(52.3761, 4.8965))
        // The first fix lies between the station and the square, so guidance records it and keeps
        // tracking.
        awaitMain { helper.lastLocation != null }
        assertTrue(helper.tracking.get())
        // This fix is a few metres from Dam Square at 52.3731, 4.8926. Arriving returns the route
        // flow to Idle, stops tracking, clears the destination and shows nav_ended.
        LocationRepository.setLocation(fix(52.37312, 4.89262))
        awaitMain { helper.routeFlow.value is NavigationState.Idle && !helper.tracking.get() }
        assertNull(helper.destination)
        assertEquals(app.getString(R.string.nav_ended), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stopOpensTheTripDetails() {
        // The destination is given directly here, without the search.
        val activity = openNavigation(CommonLocationModel(name = "Dam Square", latitude = 52.3731, longitude = 4.8926))
        awaitMain { activity.layer<GenerateRouteLayerFragment>()?.binding?.a?.text?.isNotEmpty() == true }
        unlockClicks()
        activity.findViewById<View>(R.id.iv_start_navigation)!!.performClick()
        awaitMain { activity.layer<NavigationLayerFragment>()?.isResumed == true }
        // Tracking must be running for the stop flow below to have a trip to record.
        LocationRepository.startTracking(MoveModeEnum.Walking) // the location service records the trip
        shadowOf(Looper.getMainLooper()).idle()

        // the stop button asks first; "Continue" keeps the guidance going
        unlockClicks()
        activity.layer<NavigationLayerFragment>()!!.binding.stopButton.performClick()
        // The !! fails the test if the stop button did not open a dialog.
        val ask = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals(app.getString(R.string.route_exit_title), shadowOf(ask).title)
        // The negative button dismisses the dialog without stopping, so isNavigating stays true.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(NavigationStateStore.isNavigating)

        // pause in portrait, with the new rate logic on, offers the rate prompt
        NewRateStore.isNewInstall127 = true
        NewRateStore.switchCached = true
        NewRateStore.switchEnabled = true
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        activity.requestedOrientation = 1
        unlockClicks()
        activity.findViewById<MainBottomFunctionView>(R.id.bottomBar)!!.findViewById<View>(R.id.icon)!!.performClick()
        awaitMain { NewRateStore.triggeredPause }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)

        unlockClicks()
        // Stopping the trip from the bottom bar opens HistoryDetailsActivity. It passes from_page
        // 3 and brings recordState back to 0.
        activity.findViewById<MainBottomFunctionView>(R.id.bottomBar)!!.startButton.performClick()
        var started: Intent? = null
        // The lambda stores what nextStartedActivity returns, because each call consumes that
        // intent.
        awaitMain { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(HistoryDetailsActivity::class.java.name, started!!.component!!.className)
        // The default 0 keeps a missing extra apart from the expected 3.
        assertEquals(3, started!!.getIntExtra("from_page", 0))
        assertEquals(0, LocationRepository.recordState.value)
    }

    @Test
    fun unpaidUserPastTheFreeUsesIsRefused() {
        // With today's count already at the limit, the next start must be refused.
        AppPreferences.navigationTodayUsageCount = NavigationUsageManager.totalLimit()
        val activity = openNavigation(CommonLocationModel(name = "Dam Square", latitude = 52.3731, longitude = 4.8926))
        awaitMain { activity.layer<GenerateRouteLayerFragment>()?.isResumed == true }
        unlockClicks()
        activity.findViewById<View>(R.id.iv_start_navigation)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.nav_limit_reached), ShadowToast.getTextOfLatestToast())
        assertNull(activity.layer<NavigationLayerFragment>())
        assertFalse(NavigationStateStore.isNavigating)
        // A refused start leaves the count at the limit, so it was not increased.
        assertEquals(NavigationUsageManager.totalLimit(), AppPreferences.navigationTodayUsageCount)

        // the bicycle is picked for the route; the system back then leaves the preview
        val preview = activity.layer<GenerateRouteLayerFragment>()!!
        unlockClicks()
        // Choosing path_2_transport sets currentTransportType to 1 in the view model's store.
        preview.binding.k.findViewById<View>(R.id.path_2_transport)!!.performClick()
        assertEquals(1, preview.viewModel.store.navigatorData.value.currentTransportType)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // the back button leaves a second preview
        controller!!.pause().stop().destroy()
        // The second activity reuses the first one's intent, so it previews the same route.
        controller = Robolectric.buildActivity(NavigationActivity::class.java, activity.intent).setup()
        val second = controller!!.get()
        awaitMain { second.layer<GenerateRouteLayerFragment>()?.isResumed == true }
        unlockClicks()
        // A click on binding.b finishes this second activity.
        second.layer<GenerateRouteLayerFragment>()!!.binding.b.performClick()
        assertTrue(second.isFinishing)
    }

    /** Turning the screen keeps one navigation screen: the restored one is not covered by a second. */
    @Test
    fun recreatingKeepsOneNavigationScreen() {
        openNavigation(CommonLocationModel(name = "Dam Square", latitude = 52.3731, longitude = 4.8926))
        // recreate() destroys the activity and builds a new one from the saved state, as a
        // rotation does.
        controller!!.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the top-level fragments are counted, so a second MainNaviFragment added on restore
        // would make the size 2.
        assertEquals(1, controller!!.get().supportFragmentManager.fragments.filterIsInstance<MainNaviFragment>().size)
    }
}
