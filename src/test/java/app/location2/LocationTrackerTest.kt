/*
 * Feeds made-up GPS fixes through LocationTracker.filterLocation and checks what reaches the
 * LocationRepository trip: the point lists, distance, current, maximum and average speed, and the
 * record saved on stop. feed idles the main looper after each fix, so work queued there runs
 * before the next fix arrives. setUp resets LocationSession and starts a fresh tracker. tearDown
 * stops the repository, cancels the tracker's scope and cancels any pending stillJob.
 */
package app.location2

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.simulation.LocationSession
import common.AppSettings
import database.LocationDatabaseHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class LocationTrackerTest {
    private lateinit var tracker: LocationTracker

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        LocationSession.reset()
        tracker = object : LocationTracker(app) {}
        tracker.start()
    }

    @After
    fun tearDown() {
        LocationRepository.stop()
        tracker.scope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
        tracker.filterState.value.stillJob?.cancel() // its 3 s timer would reach the next test's trip
    }

    /** A fix [north] metres north of the start, [second] seconds in, moving at 10 m/s. */
    private fun fix(north: Double, second: Int, accuracy: Float = 5f) = Location("gps").apply {
        // Dividing by 111,195, the metres in one degree of latitude on a 6,371 km sphere, places
        // the fix [north] metres north. For example, 10.0 gives about 0.0000899 degrees.
        latitude = 45.0 + north / 111_195.0
        longitude = 7.0
        time = 1_700_000_000_000L + second * 1000L
        this.accuracy = accuracy
        altitude = 300.0
        speed = 10f
    }

    private fun feed(vararg fixes: Location) {
        for (f in fixes) {
            tracker.filterLocation(f)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun fixesBuildTheTrackAndItsFigures() {
        LocationRepository.startTracking(AppSettings.moveMode)
        val trip = LocationRepository.session!!
        // Four fixes 10 m and 1 s apart give three 10 m steps: 30 m at 10 m/s.
        feed(fix(0.0, 0), fix(10.0, 1), fix(20.0, 2), fix(30.0, 3))
        // fixes under a second apart and far-off outliers add nothing
        feed(fix(30.5, 3), fix(2_000.0, 4, accuracy = 80f))

        assertEquals(4, trip.latLngList[0].size)
        assertEquals(30f, trip.distance, 0.5f)
        assertEquals(10f, trip.currentSpeed, 0.01f)
        assertEquals(10f, trip.maxSpeed, 0.01f)

        // paused: fixes no longer reach the track; resumed: a new segment
        LocationRepository.pause()
        feed(fix(40.0, 5), fix(50.0, 6))
        // While paused, the first segment stays at 4 points.
        assertEquals(4, trip.latLngList[0].size)
        LocationRepository.resume()
        feed(fix(100.0, 10), fix(110.0, 11), fix(120.0, 12))
        assertEquals(3, trip.latLngList[1].size)
        // The 70 m gap from the point at 30 to the point at 100 is not counted; only the new
        // segment's 20 m adds up: 30 + 20 = 50.
        assertEquals(50f, trip.distance, 0.5f)
    }

    @Test
    fun averageFollowsTheElapsedTimeAndStopSavesTheTrip() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers storage stats for filesDir, 50,000 free and available blocks out of 100,000,
        // before stop saves the trip.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        val dao = LocationDatabaseHelper.getInstance(app).getDatabase().locationDao()
        // The table is emptied first, so the lastId found later belongs to this trip.
        dao.clearAll()
        LocationRepository.startTracking(AppSettings.moveMode)
        val trip = LocationRepository.session!!
        // The 1 s timer does not run in this test, so duration is set by hand. Average speed is
        // then 30 m / 6 s = 5 m/s.
        trip.duration = 6L // the 1 s timer's count
        feed(fix(0.0, 0), fix(10.0, 1), fix(20.0, 2), fix(30.0, 3))
        assertEquals(5f, trip.averageSpeed, 0.1f) // 30 m in 6 s

        tracker.stop()
        // The state drops to 0 as soon as stop returns, but the saved row may appear later, so
        // lastId is polled every 50 ms for up to 10 s.
        assertEquals(0, LocationRepository.recordState.value)
        val id = withTimeout(10_000) {
            var last = dao.lastId()
            while (last == null) { delay(50); last = dao.lastId() }
            last
        }
        val saved = dao.loadSession(id)
        assertEquals(30f, saved.distance, 0.5f)
        assertEquals(10f, saved.maxSpeed, 0.01f)
        // The saved row keeps the trip's 30 m, 10 m/s maximum and 6 s duration.
        assertEquals(6L, saved.duration)
    }
}
