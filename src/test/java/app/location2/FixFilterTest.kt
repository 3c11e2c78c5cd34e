package app.location2

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.simulation.LocationSession
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The speed plausibility branches of the fix filter (driving mode, the default). */
@RunWith(RobolectricTestRunner::class)
class FixFilterTest {
    private lateinit var tracker: LocationTracker

    @Before
    fun setUp() {
        AppSettings.application = ApplicationProvider.getApplicationContext<Application>()
        LocationSession.reset()
        tracker = object : LocationTracker(AppSettings.application) {}
        tracker.start()
        assertEquals(MoveModeEnum.Driving, AppSettings.moveMode)
        LocationRepository.startTracking(AppSettings.moveMode)
    }

    @After
    fun tearDown() {
        LocationRepository.stop()
        tracker.scope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
        tracker.filterState.value.stillJob?.cancel() // its 3 s timer would reach the next test's trip
    }

    private fun fix(north: Double, second: Int, speed: Float = 10f) = Location("gps").apply {
        latitude = 45.0 + north / 111_195.0; longitude = 7.0
        time = 1_700_000_000_000L + second * 1000L; accuracy = 5f; altitude = 300.0; this.speed = speed
    }

    private fun feed(vararg fixes: Location) = fixes.forEach {
        tracker.filterLocation(it); shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun jumpsFasterThan83MetresASecondAreDroppedUntilTheThirdInARow() {
        feed(fix(0.0, 0), fix(10.0, 1), fix(20.0, 2))
        // 200 m/s from the last accepted fix: dropped, twice
        feed(fix(220.0, 3), fix(420.0, 4))
        assertEquals(20f, LocationSession.distance, 0.5f)
        // the third in a row (with altitude, while recording) becomes the new reference, adding no distance
        feed(fix(620.0, 5))
        assertEquals(20f, LocationSession.distance, 0.5f)
        feed(fix(630.0, 6))
        assertEquals(30f, LocationSession.distance, 0.5f)
    }

    @Test
    fun aSlowRunLongerThanTheFixIntervalZeroesTheSpeed() {
        feed(fix(0.0, 0), fix(10.0, 1), fix(20.0, 2), fix(30.0, 3))
        assertEquals(10f, LocationSession.speed, 0.01f)
        // standing still: the first slow fix starts the run, one two seconds later ends it
        feed(fix(30.0, 4, speed = 0f))
        feed(fix(30.0, 6, speed = 0f))
        assertEquals(0f, LocationSession.speed, 0.01f)
        assertEquals(30f, LocationSession.distance, 0.5f)
    }
}
