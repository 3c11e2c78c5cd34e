/*
 * Runs the main screen under Robolectric from the user's side: its three pager pages and tabs, the
 * top bar's buttons, and trips started from the gauge page. For trip tests, the test grants
 * permissions and writes driving settings to the data store, then opens the screen and taps Start.
 * It builds the MapLocationService from the intent the tap started and feeds its location tracker
 * synthetic fixes one second apart. idle() advances the main looper by 500 ms after each step, and
 * idleUntil repeats that for up to 10 s. Shared singletons such as LocationRepository and the
 * over-speed detector are reset in setUp and tearDown, so no trip carries into the next test.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.map.ui.MainMapFragment
import app.settings2.SettingsKeys
import app.settings2.settingsDataStore
import common.AppSettings
import dashboard.fragment.DashBoardFragment
import dashboard.fragment.DigitalFragment
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListView
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import app.ui.handlers.HistoryListFragment
import androidx.viewpager.widget.ViewPager
import gps.speedometer.gpsspeedometer.odometer.activity.MirrorActivity
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import overspeed.OverSpeedDetectorManager
import overspeed.anim.OverSpeedAnimView

/** The main screen as the user reaches it: its pages, its top bar and a trip started from it. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The Robolectric application, set as AppSettings.application before each test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppSettings.application = app
        // The detector follows the trip on the main looper, which each test has anew.
        OverSpeedDetectorManager.stop()
        OverSpeedDetectorManager.start()
    }

    @After
    fun tearDown() {
        // Destroys the screen opened by openMain, when the test opened one.
        controller?.pause()?.stop()?.destroy()
        LocationRepository.stop()
        service?.onDestroy() // trip: its tracker would go on feeding the next tests' trips
        // Clears the last location so the next test does not start from this trip's position.
        LocationRepository.setLocation(null)
        idle()
    }

    /**
     * Advances the paused main looper's clock by 500 ms, running every task due in that time; each
     * tap and fix calls it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Set by openMain, so tearDown and the pause-and-resume steps reach the same screen.
     */
    private var controller: org.robolectric.android.controller.ActivityController<MainV20Activity>? = null

    /** Opens the main screen; it is closed after the test, so its warning observer leaves the detector. */
    private fun openMain(): MainV20Activity =
        Robolectric.buildActivity(MainV20Activity::class.java).also { controller = it }.setup().get().also { idle() }

    /** A tap past the repeated-tap guard (its last tap time is a static other tests' clocks move on). */
    private fun tap(view: View) {
        // Half of Long.MIN_VALUE keeps the current time minus it inside Long range, so the guard
        // sees a very long gap.
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        view.performClick()
        idle()
    }

    /**
     * Removes the oldest started intent from the shadow and loads its target class; null when no
     * screen was started.
     */
    private fun nextScreen(main: MainV20Activity): Class<*>? =
        shadowOf(main).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    @Test
    fun showsTheThreePagesAndTheTabsSwitchThem() {
        val main = openMain()
        val pages = (0..2).map {
            // Looks the pages up by the tag format FragmentPagerAdapter gives each position,
            // android:switcher:<pager id>:<position>.
            main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$it")?.javaClass
        }
        assertEquals(listOf(DashBoardFragment::class.java, DigitalFragment::class.java, MainMapFragment::class.java), pages)
        main.tabLayout!!.getTabAt(2)!!.select()
        assertEquals(2, main.viewPager!!.currentItem)
        main.tabLayout!!.getTabAt(1)!!.select()
        assertEquals(1, main.viewPager!!.currentItem)
    }

    @Test
    fun topBarOpensHistoryMirrorSettingsAndFlipsTheScreen() {
        val main = openMain()
        val bar = main.appBarView!!
        tap(bar.historyView!!)
        assertEquals(HistoryTabListActivity::class.java, nextScreen(main))
        tap(bar.mirrorView!!)
        assertEquals(MirrorActivity::class.java, nextScreen(main))
        tap(bar.settingView!!)
        assertEquals(SettingsActivity::class.java, nextScreen(main))
        // Only checks that the request changed, so the test holds whichever orientation the screen
        // starts in.
        val before = main.requestedOrientation
        tap(bar.rotateView!!)
        assertTrue(before != main.requestedOrientation)
    }

    /** Location and notifications allowed; driving in km/h with a warning speed of 100. */
    private fun allowAndDriveWithWarningAt100() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // ShadowStatFs reports ample free space for the files directory, which saving a trip
        // needs.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        runBlocking {
            app.settingsDataStore.edit {
                it[SettingsKeys.moveModeNew] = MoveModeEnum.Driving.mode
                it[SettingsKeys.speedUnit] = SpeedAndDistanceUnitEnum.KMH.speedUnit
                it[SettingsKeys.carLimitSpeed] = 100
                it[SettingsKeys.speedAlert] = true
            }
        }
        // Waits up to 5 s for AppSettings to pick up all three values from the data store; the
        // loop ends without failing if they never arrive.
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until && (AppSettings.warnSpeedDriving != 100 ||
                AppSettings.moveMode != MoveModeEnum.Driving || !AppSettings.drivingAlert)
        ) Thread.sleep(20)
    }

    /**
     * Count of fixes sent, used to space their timestamps one second apart.
     */
    private var second = 0

    private var service: MapLocationService? = null
    /**
     * Metres travelled north so far; each fix adds one second of travel at its speed.
     */
    private var north = 0.0

    /** A GPS fix at [kmh], one second after the last, handed to the trip's location tracker. */
    private fun fix(kmh: Float) {
        // At 72 km/h the next line adds 20 m per fix.
        second++
        north += kmh / 3.6
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            // Dividing by 111195 turns the metres into a latitude offset from 45, so the track
            // stays at one longitude.
            latitude = 45.0 + north / 111_195.0; longitude = 7.0; accuracy = 5f; altitude = 300.0
            // Each time is one second past the last on a fixed base; speed is in m/s, as Location
            // expects.
            time = 1_700_000_000_000L + second * 1000L; speed = kmh / 3.6f
        }
        // Handed straight to the tracker's filter step, with no location provider involved.
        service!!.locationTracker!!.filterLocation(location)
        idle()
    }

    /** Taps Start on the gauge page and runs the location service it asks for. */
    private fun startTrip(main: MainV20Activity) {
        val gauge = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as DashBoardFragment
        // Drains services started earlier, so the one read after the tap is the one this Start
        // asked for.
        while (shadowOf(app).nextStartedService != null) Unit
        tap(gauge.requireView().findViewById<View>(R.id.button_container)!!)
        idle()
        val start = shadowOf(app).nextStartedService!!
        // Builds the service from that intent and runs onCreate and onStartCommand (flags 0, start
        // id 1), as the system would after startService.
        service = Robolectric.buildService(MapLocationService::class.java, start).create().startCommand(0, 1).get()
        idle()
    }

    @Test
    fun theBottomBarExpandsToItsStopControlDuringATripAndCollapsesAfter() {
        allowAndDriveWithWarningAt100()
        val main = openMain()
        val gauge = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as DashBoardFragment
        val bar = gauge.requireView().findViewById<MainBottomFunctionView>(R.id.bottom_func)!!
        assertEquals(0f, bar.stateView.alpha) // collapsed: the start button spans the bar
        startTrip(main)
        assertEquals(1f, bar.stateView.alpha)
        // During a trip the start button is narrower than the bar's content width, leaving room
        // for the state view.
        assertTrue(bar.startButton.width < bar.width - bar.paddingStart - bar.paddingEnd)
        tap(bar.startButton) // Stop
        // Stopping completes later; waits for the repository to report the idle state before
        // checking the bar.
        idleUntil { LocationRepository.recordState.value == LocationRepository.STATE_IDLE }
        idle()
        assertEquals(0f, bar.stateView.alpha)
    }

    @Test
    fun reopeningAfterTheLocationPermissionWasRefusedAsksTheSystemAgain() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        prefs.AppPrefs.showPermissionRationale = false // the first opening showed the explanation
        val request = shadowOf(openMain()).lastRequestedPermission!!
        // Both location permissions are requested again, fine before coarse.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
    }

    @Test
    fun warnsAboveTheWarningSpeedDuringATripStartedOnTheMainScreen() {
        allowAndDriveWithWarningAt100()
        val main = openMain()
        startTrip(main)
        val content = main.findViewById<ViewGroup>(android.R.id.content)!!
        // Two fixes at 90 km/h stay under the 100 km/h warning speed, so no warning view has been
        // added.
        fix(90f); fix(90f)
        assertNull(content.findViewById<View>(R.id.over_speed_anim_view))
        fix(120f)
        // The 120 km/h fix adds the warning view to the content.
        val warning = content.findViewById<OverSpeedAnimView>(R.id.over_speed_anim_view)!!
        assertEquals(View.VISIBLE, warning.visibility)
        fix(90f)
        // Dropping back to 90 hides the view instead of removing it.
        assertEquals(View.GONE, warning.visibility)
    }

    @Test
    fun aTripStoppedOnTheMainScreenOpensItsSummaryAndIsListedInHistory() {
        allowAndDriveWithWarningAt100()
        val dao = AppSettings.instance().locationHelper().database.dao()
        // Emptied so the saved trip is the only session.
        runBlocking { dao.clearAll() }
        val main = openMain()
        startTrip(main)
        repeat(3) { fix(50f) }
        val gauge = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as DashBoardFragment
        // The same button now stops the trip.
        tap(gauge.requireView().findViewById<View>(R.id.button_container)!!)
        idleUntil { runBlocking { dao.getSessions(MoveModeEnum.Driving.mode) }.size == 1 }
        val summary = shadowOf(main).nextStartedActivity!!
        assertEquals(HistoryDetailsActivity::class.java.name, summary.component!!.className)
        // The summary is opened with from_page set to 1.
        assertEquals(1, summary.getIntExtra("from_page", -1))
        // The summary marks the trip as new: back on the main screen the history button shows the dot.
        Robolectric.buildActivity(HistoryDetailsActivity::class.java, summary).setup()
        controller!!.pause().resume(); idle()
        assertTrue(main.appBarView!!.historyView!!.notify)

        tap(main.appBarView!!.historyView!!)
        val listScreen = Robolectric.buildActivity(HistoryTabListActivity::class.java, shadowOf(main).nextStartedActivity)
        // The test app has no signing signature: the screen's tamper check throws once its pager is set up.
        runCatching { listScreen.create() }
        val list = listScreen.start().resume().visible().get()
        // Switches the list to its third page, where the driving trip is expected.
        list.findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 2
        idle()
        val page = list.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:2") as HistoryListFragment
        // Waits for the page's data to load before its adapter is read.
        idleUntil { page.isReady() }
        val trip = page.requireView().findViewById<HistoryListView>(R.id.historyListView)!!.historyAdapter.items.single()
        assertEquals(MoveModeEnum.Driving.mode, trip.mode)
        // Fixes at 50 km/h are about 13.9 m apart, so even two gaps give about 27.8 m, past the 20
        // m bound.
        assertTrue(trip.distance > 20f)
        // Seen in the list: the dot goes off.
        controller!!.pause().resume(); idle()
        assertTrue(!main.appBarView!!.historyView!!.notify)
    }

    @Test
    fun theMoveModeIsRefusedWhileATripRunsAndChangesOnceItStops() {
        allowAndDriveWithWarningAt100()
        val main = openMain()
        startTrip(main)
        fix(50f)
        val page = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as DashBoardFragment
        val walking = page.requireView().findViewById<View>(R.id.walkingButton)!!
        tap(walking)
        idle()
        // The tap during the trip leaves the stored mode at Driving.
        assertEquals(MoveModeEnum.Driving, AppSettings.moveMode)

        tap(page.requireView().findViewById<View>(R.id.button_container)!!)
        // Waits for the trip to stop before the mode is tried again.
        idleUntil { LocationRepository.recordState.value == LocationRepository.STATE_IDLE }
        tap(walking)
        idleUntil { AppSettings.moveMode == MoveModeEnum.Walking }
        // The switch frames the picked mode instead of the one it was built with.
        idleUntil { walking.background != null }
        // Only the picked button keeps a frame; driving's background is cleared.
        assertNull(page.requireView().findViewById<View>(R.id.drivingButton)!!.background)
    }

    /**
     * Reads a private field by reflection; throws NoSuchFieldException when [name] is not declared
     * on the object's own class.
     */
    private fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    @Test
    fun eachPageShowsSpeedDistanceAndTimeInTheChosenUnit() {
        allowAndDriveWithWarningAt100()
        runBlocking { app.settingsDataStore.edit { it[SettingsKeys.speedUnit] = SpeedAndDistanceUnitEnum.MPH.speedUnit } }
        // The unit change must reach AppSettings before the screen opens.
        idleUntil { AppSettings.speedUnit == SpeedAndDistanceUnitEnum.MPH }
        val main = openMain()
        startTrip(main)
        val speedIds = listOf(R.id.speed, R.id.speed2, R.id.speed_text)
        for (index in 0..2) {
            main.tabLayout!!.getTabAt(index)!!.select(); idle()
            val page = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$index") as dashboard.fragment.BaseDashBoardFragment
            // Three fixes at 72 km/h (20 m/s), so each page sees a moving trip before its clock is
            // checked.
            repeat(3) { fix(72f) }
            val figures = page.speedDistanceView!!
            // The trip's clock ticks on the service's own thread; the page shows it with the next fix.
            val time = field(figures.duration, "seconds") as Int
            // Advances the looper until the trip's second-of-minute passes the shown one, so the
            // next fix has a newer time to show.
            idleUntil { LocationRepository.trackingSession!!.duration % 60 > time }
            val before = LocationRepository.trackingSession!!.duration % 60
            fix(72f)
            // 20 m/s is 44.64 mph; the trip's metres are shown in miles.
            assertEquals(45, page.requireView().findViewById<gps.speedometer.gpsspeedometer.odometer.view.SpeedTextView>(speedIds[index])!!.speedValue)
            val meters = LocationRepository.trackingSession!!.distance
            // Each page adds four 20 m fixes, so pages 0, 1 and 2 come after 4, 8 and 12 fixes.
            // The bound of index*4+2 fixes at 20 m (40, 120 and 200 m) leaves two fixes of margin.
            assertTrue("$meters m", meters > 20f * (index * 4 + 2))
            val shown = field(field(figures.distanceView, "displayData")!!, "displayValue") as Float
            // Metres divided by 1609.344 give miles; the shown value must match to within 0.01.
            assertEquals(meters / 1609.344f, shown, 0.01f)
            assertEquals(SpeedAndDistanceUnitEnum.MPH.distanceUnit, figures.distanceUnitText.text.toString())
            assertEquals(SpeedAndDistanceUnitEnum.MPH.speedUnit, figures.averageSpeedUnitText.text.toString())
            // Only pages that have a unitText view are checked.
            page.view?.findViewById<android.widget.TextView>(R.id.unitText)?.let { assertEquals(SpeedAndDistanceUnitEnum.MPH.speedUnit, it.text.toString()) }
            // The clock may tick again between the fix and this read.
            val shownTime = (field(figures.duration, "seconds") as Int).toLong()
            assertTrue("$shownTime", shownTime in before..LocationRepository.trackingSession!!.duration % 60)
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        // 10 s wall-clock limit; check throws IllegalStateException with "timed out" once it
        // passes.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
