/*
 * Drives the trip-recording service end to end. startTrip sends the same start request the app
 * sends and runs it through one ServiceController. driveByGps then feeds one fix a second, each 10
 * m further north, while ticking the main looper and any live looper threads. Assertions read the
 * trip from LocationRepository.session, the notification from the notification manager, and the
 * saved trip from the Room DAO. setUp resets the process-wide fix filter, grants permissions,
 * enables GPS, registers free storage and empties the table; tearDown destroys the service and
 * stops the repository.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.location2.LocationUpdateCallback
import app.settings2.SettingsDataStore
import app.settings2.updateShowSpeedInNotification
import app.simulation.LocationSession
import com.google.android.gms.location.LocationResult
import common.AppSettings
import database.LocationDatabaseHelper
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.map.receiver.StopMoveBroadcastReceiver
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class MapLocationServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so the database is first opened by setUp's clearAll.
     */
    private val dao by lazy { LocationDatabaseHelper.getInstance(app).getDatabase().locationDao() }
    /**
     * Kept across calls so a second startTrip delivers its intent to the same service instead of
     * creating another. It is set back to null once destroyed so tearDown does not destroy the
     * service twice.
     */
    private var controller: ServiceController<MapLocationService>? = null
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        AppSettings.application = app
        LocationSession.reset() // the fix filter's state is process-wide
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Gives StatFs block counts for the files directory, so code that checks free storage sees
        // space available.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        runBlocking { dao.clearAll() }
    }

    @After
    fun tearDown() {
        controller?.destroy()
        LocationRepository.stop()
    }

    /** Starts the service as a start request sends it ([MapLocationService.startUpdates]). */
    private fun startTrip(): MapLocationService {
        // startUpdates is given a throwaway activity; the start intent it sends is held by the
        // shadow application until nextStartedService pops it.
        MapLocationService.startUpdates(Robolectric.buildActivity(Activity::class.java).get(), MoveModeEnum.Cycling)
        val request = shadowOf(app).nextStartedService
        // Created only on the first call, so a repeated startTrip runs onCreate once and
        // onStartCommand twice, the case aRepeatedStartRequestDoesNotCountFixesTwice checks.
        if (controller == null) controller = Robolectric.buildService(MapLocationService::class.java, request).create()
        controller!!.withIntent(request).startCommand(0, 1)
        looper.idle()
        return controller!!.get()
    }

    /** A fix [north] metres north of the start, [second] s into the trip, at 10 m/s. */
    private fun fix(north: Double, second: Int, provider: String = LocationManager.GPS_PROVIDER) = Location(provider).apply {
        // One degree of latitude is about 111,195 m, so north = 10 m moves about 0.00009°.
        // Longitude stays fixed, so the spacing between fixes is pure north–south distance.
        latitude = 45.0 + north / 111_195.0; longitude = 7.0
        // A fixed base time plus whole seconds makes fix s exactly s seconds after second 0. The
        // reported 10 m/s matches the 10 m spacing per second.
        time = 1_700_000_000_000L + second * 1000L; accuracy = 5f; altitude = 300.0; speed = 10f
        elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
    }

    /** Fixes 1..[last], one a second, 10 m apart, from the platform GPS provider. */
    private fun driveByGps(last: Int) {
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        for (s in 1..last) {
            // Moves the main looper's clock one second before each fix, so time-based checks see
            // the fixes a second apart.
            looper.idleFor(1, TimeUnit.SECONDS)
            ShadowLooper.getAllLoopers().filter { it.thread.isAlive }.forEach { shadowOf(it).idle() } // the trip clock ticks on its own thread
            gps.simulateLocation(fix(10.0 * s, s))
            looper.idle()
        }
    }

    @Test
    fun gpsFixesMakeTheTripFiguresAndTheNotificationStopSavesIt() = runBlocking {
        updateShowSpeedInNotification(true) // the speed in the notification, in km/h, as the settings set them
        SettingsDataStore.updateSpeedUnit(SpeedAndDistanceUnitEnum.KMH)
        // DataStore writes land asynchronously, so this waits up to 5 s until settingsFlow shows
        // both, with showSpeedometer as the sign of the first write, before the service draws its
        // notification.
        withTimeout(5_000) { AppSettings.settingsFlow.first { it.showSpeedometer && it.speedUnit == SpeedAndDistanceUnitEnum.KMH } }
        val service = startTrip()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // recordState is 1 while recording and must be back at 0 once the trip is saved, as the
        // end of the test checks.
        assertEquals(1, LocationRepository.recordState.value)

        // warm-up: fixes 1-5 are dropped, fix 6 (over 5 s in) seeds the track, 7-9 add 30 m
        driveByGps(9)
        val trip = LocationRepository.session!!
        // Fix 6 seeds the track and fixes 7, 8 and 9 each add 10 m, so the distance is 30 m,
        // within 0.5 m.
        assertEquals(30f, trip.distance, 0.5f)
        assertEquals(10f, trip.currentSpeed, 0.01f)
        assertEquals(10f, trip.maxSpeed, 0.01f)
        // the speed notification shows it: 10 m/s is 36 km/h, in the small view and the expanded one
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2131952371)
        // apply inflates the RemoteViews into real views so their TextViews can be read.
        val small = shown.contentView.apply(app, null)
        val expanded = shown.bigContentView.apply(app, null)
        assertEquals("36", small.findViewById<TextView>(R.id.notif_speed_value)!!.text.toString())
        assertEquals("36", expanded.findViewById<TextView>(R.id.notif_speed_value)!!.text.toString())
        assertEquals(app.getString(R.string.label_max_speed), expanded.findViewById<TextView>(R.id.notif_max_label)!!.text.toString())

        // Delivers the stop broadcast straight to the receiver. The stop request it makes is only
        // recorded by Robolectric, so the test checks it and then destroys the service by hand.
        StopMoveBroadcastReceiver().onReceive(app, Intent("Stop"))
        assertEquals(MapLocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        controller!!.destroy(); controller = null
        // The trip is saved off the test thread after onDestroy; this polls every 50 ms for a
        // stored id and fails after 10 s.
        val id = withTimeout(10_000) { var l = dao.lastId(); while (l == null) { delay(50); l = dao.lastId() }; l }
        val saved = dao.loadSession(id)
        assertEquals("Cycling", saved.mode)
        assertEquals(30f, saved.distance, 0.5f)
        assertEquals(0, LocationRepository.recordState.value)
        // Sets the setting back, because the DataStore value outlives this test.
        updateShowSpeedInNotification(false)
    }

    @Test
    fun aRepeatedStartRequestDoesNotCountFixesTwice() {
        startTrip()
        startTrip()
        driveByGps(9)
        val trip = LocationRepository.session!!
        // Four points (fixes 6 to 9) and 30 m; if the second start counted each fix twice, these
        // figures would be larger.
        assertEquals(4, trip.latLngList[0].size)
        assertEquals(30f, trip.distance, 0.5f)
    }

    @Test
    fun fusedAndGpsShareTheWarmUpAndTheSameFixFromBothCountsOnce() {
        val service = startTrip()
        // Wraps the service's tracker in the fused-provider callback so fused results can be
        // pushed by hand without Play services.
        val fused = LocationUpdateCallback(service.locationTracker!!)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        for (s in 1..9) {
            looper.idleFor(1, TimeUnit.SECONDS)
            // odd seconds come from fused, even from GPS; from 6 on each fix comes from both
            if (s % 2 == 1 || s >= 6) fused.onLocationResult(LocationResult.create(listOf(fix(10.0 * s, s, "fused"))))
            if (s % 2 == 0 || s >= 6) gps.simulateLocation(fix(10.0 * s, s))
            looper.idle()
        }
        val trip = LocationRepository.session!!
        // Seconds 6 to 9 arrive twice, with equal time and place, yet the segment still holds four
        // points, so the warm-up counts seconds across both sources and each duplicate is dropped.
        assertEquals(4, trip.latLngList[0].size)
        assertEquals(30f, trip.distance, 0.5f)
    }

    @Test
    fun fixesWhilePausedAddNothingAndResumeStartsANewSegment() {
        startTrip()
        driveByGps(9)                                // 30 m
        LocationRepository.pause()
        val trip = LocationRepository.session!!
        assertEquals(-1L, trip.startElapsedRealtime) // the 1 s timer stops
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        // Seconds 10 to 12 arrive while paused; distance and point count must stay at 30 m and 4.
        for (s in 10..12) { looper.idleFor(1, TimeUnit.SECONDS); gps.simulateLocation(fix(10.0 * s, s)); looper.idle() }
        assertEquals(30f, trip.distance, 0.5f)
        assertEquals(4, trip.latLngList[0].size)

        LocationRepository.resume()
        for (s in 20..22) { looper.idleFor(1, TimeUnit.SECONDS); gps.simulateLocation(fix(10.0 * s, s)); looper.idle() }
        // Resume opens segment 1 in latLngList. Fix 20 seeds it and fixes 21 and 22 add 10 m each.
        // The 110 m jump from fix 9 (90 m) to fix 20 (200 m) is not counted.
        assertEquals(2, trip.latLngList.size)
        assertEquals(50f, trip.distance, 0.5f)       // 30 m + 20 m, none across the pause
        assertFalse(trip.latLngList[1].isEmpty())
    }
}
