/*
 * Checks two inputs to the GPS status: that a satellite report reaches
 * LocationRepository.satelliteState, and which fixes MiscUtils.isLocationAccurate accepts. Each
 * test sets AppSettings.application before it touches the code under test.
 */
package app.map.tracking

import android.app.Application
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.util.MiscUtils
import common.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.data.GpsCountModel

/** The GPS status the main screen shows, and the accuracy rule that gates a fix. */
@RunWith(RobolectricTestRunner::class)
class SatelliteCountTest {

    @Test
    fun satelliteCountIsPublishedWithTheUsedInFixCount() {
        AppSettings.application = ApplicationProvider.getApplicationContext<Application>()
        // randomSatelliteCount is turned off before the report. The expected GpsCountModel(7, 3,
        // false) puts the second argument of reportSatellites first.
        AppSettings.randomSatelliteCount = false
        GpsSatelliteListener.reportSatellites(3, 7)
        assertEquals(GpsCountModel(7, 3, false), LocationRepository.satelliteState.value)
    }

    @Test
    fun accuracyLimitDependsOnAltitude() {
        fun fix(accuracy: Float, altitude: Double?) = Location("gps").apply {
            latitude = 48.1; longitude = 11.5; this.accuracy = accuracy
            // The altitude is set only when one is given, so the null case yields a Location with
            // no altitude at all (hasAltitude() is false), not one at zero.
            if (altitude != null) this.altitude = altitude
        }
        // The same 50 m accuracy passes at an altitude of 500 and fails with no altitude, and even
        // 10 m fails at 9000, so the limit depends on altitude and a missing altitude fails.
        assertTrue(MiscUtils.isLocationAccurate(fix(50f, 500.0)))
        assertFalse(MiscUtils.isLocationAccurate(fix(50f, null)))
        assertFalse(MiscUtils.isLocationAccurate(fix(10f, 9000.0)))
    }
}
