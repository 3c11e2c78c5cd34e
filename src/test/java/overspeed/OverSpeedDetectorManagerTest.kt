/*
 * Checks that OverSpeedDetectorManager reports speed warnings to a registered listener while a
 * driving trip records, and reports no allowed alert once the trip pauses. The settings datastore
 * is written first and polled until AppSettings holds driving mode, km/h and the warning speed.
 * Fixes are then pushed into LocationRepository, and the main looper is idled so the detector
 * reacts. Each callback's four arguments are stored in seen, and the last entry is checked. The
 * detector and repository are singletons, so they are restarted before each test and reset after
 * it.
 */
package overspeed

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.settings2.SettingsKeys
import app.settings2.settingsDataStore
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OverSpeedDetectorManagerTest {

    /** The detector follows the trip on the main looper, which each test has anew. */
    @Before
    fun restartDetector() {
        // Stopping first drops whatever the previous test left running before a start on this
        // test's looper.
        OverSpeedDetectorManager.stop()
        OverSpeedDetectorManager.start()
    }

    /**
     * Each entry is speed, limit, isOverLimit and isAlertAllowed, in callback order.
     */
    private val seen = mutableListOf<List<Any>>()
    private val listener = object : SpeedAlertManager.SpeedAlertListener {
        override fun onSpeedWarning(speed: Int, limit: Int, isOverLimit: Boolean, isAlertAllowed: Boolean) {
            seen += listOf(speed, limit, isOverLimit, isAlertAllowed)
        }
    }

    @After
    fun tearDown() {
        // The singleton would otherwise keep calling the listener of a finished test instance.
        OverSpeedDetectorManager.unregisterListener(listener)
        LocationRepository.stop()
        LocationRepository.setLocation(null)
    }

    private fun fix(kmh: Float) {
        // Location.speed is in m/s, so km/h is divided by 3.6. For example, 120 becomes 33.33 m/s,
        // which the detector reports back as 120.
        LocationRepository.setLocation(Location("gps").apply { speed = kmh / 3.6f })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun warnsAboveTheModesWarningSpeedOnlyWhileRecording() {
        // Settings are in place before the listener registers, so the first callback already uses
        // limit 90.
        driveAtWarningSpeed(90)
        OverSpeedDetectorManager.registerListener(listener)

        LocationRepository.startTracking(MoveModeEnum.Driving)
        fix(120f)
        // 120 km/h is above 90, so isOverLimit is true.
        assertEquals(listOf(120, 90, true, true), seen.last())
        fix(80f)
        assertEquals(listOf(80, 90, false, true), seen.last())

        // a paused trip gives no warning, whatever the speed
        fix(120f)
        LocationRepository.pause()
        // Idling delivers the pause to the detector, and the last callback then has isAlertAllowed
        // false.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, seen.last()[3])
        assertTrue(!OverSpeedDetectorManager.isOverSpeed)
    }

    /** Driving mode, km/h, warning speed [limit]; waits until the settings holder has read them. */
    private fun driveAtWarningSpeed(limit: Int) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // AppSettings reads the datastore through this application.
        AppSettings.application = app
        runBlocking {
            app.settingsDataStore.edit {
                it[SettingsKeys.moveModeNew] = MoveModeEnum.Driving.mode
                it[SettingsKeys.speedUnit] = SpeedAndDistanceUnitEnum.KMH.speedUnit
                it[SettingsKeys.carLimitSpeed] = limit
            }
        }
        // AppSettings picks up the edit asynchronously, so the values are polled for up to 5 s.
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until &&
            (AppSettings.moveMode != MoveModeEnum.Driving || AppSettings.warnSpeedDriving != limit ||
                AppSettings.unit != SpeedAndDistanceUnitEnum.KMH)
        ) Thread.sleep(20)
        // If the poll timed out, this fails here rather than in a later, less clear assertion.
        assertEquals(limit, AppSettings.warnSpeedDriving)
    }
}
