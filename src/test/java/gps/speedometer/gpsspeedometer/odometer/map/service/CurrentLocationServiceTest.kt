/*
 * Runs the one-shot location service under Robolectric with only the platform GPS provider, feeds
 * it a single simulated fix, and checks two things: that the fix reaches LocationRepository's flow
 * and that the service then stops. The repository location and the service's locationRequested
 * flag are process-wide statics, so tearDown clears both after every test.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import common.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CurrentLocationServiceTest {
    @After
    fun tearDown() {
        LocationRepository.setLocation(null)
        CurrentLocationService.locationRequested = false
    }

    /**
     * Builds a GPS-provider fix at 45° N, 7° E stamped with the current wall-clock time. Accuracy
     * defaults to 10 m and is the only value a caller changes.
     */
    private fun fix(accuracy: Float = 10f) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 45.0; longitude = 7.0; this.accuracy = accuracy; time = System.currentTimeMillis()
    }

    @Test
    fun firstAccurateGpsFixBecomesTheCurrentPosition() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // no Play services here: the service listens to the GPS provider alone
        Robolectric.buildService(CurrentLocationService::class.java).create().startCommand(0, 1)
        // This must be true here so that the later assertFalse shows the fix, not the start-up,
        // ended the updates.
        assertTrue(CurrentLocationService.isRunning)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        lm.simulateLocation(fix(accuracy = 10f))
        // Runs the callbacks queued on the paused main looper so the service's listener handles
        // the fix before the flow is read; otherwise the value can still be null and the !! below
        // throws.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(45.0, LocationRepository.locationFlow.value!!.latitude, 1e-9)
        // one position is enough: the updates stop
        assertFalse(CurrentLocationService.isRunning)
    }
}
