/*
 * Checks that SpeedWarnAnimationObserver on a fresh activity adds over_speed_anim_view to the
 * content view once the speed passes the driving warning speed. The line animation must run out
 * and give way to the flash layer. The view must hide again under the limit, and nothing must show
 * while the driving animation alert is off. Before each test, the detector's listener list is
 * emptied through reflection and WarnAnimationHolder's scope and view are cleared. Afterwards, the
 * driving animation alert is turned back on and tracking is stopped, because all of these are
 * shared across tests.
 */
package speed.alert

import android.app.Application
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.settings2.SettingsDataStore
import app.settings2.SettingsKeys
import app.settings2.settingsDataStore
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.runBlocking
import org.junit.After
import overspeed.OverSpeedDetectorManager
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import overspeed.anim.OverSpeedAnimView

@RunWith(RobolectricTestRunner::class)
class SpeedWarnAnimationObserverTest {

    /** The detector follows the trip on the main looper, which each test has anew. */
    @Before
    fun restartDetector() {
        // main screens other tests left open keep their observers and the shown animation
        OverSpeedDetectorManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .let { (it.get(null) as MutableList<*>).clear() }
        // Together with the emptied listener list, resetting both holder fields keeps a view or
        // scope from an earlier activity from being reused here.
        overspeed.warn.WarnAnimationHolder.scope = null
        overspeed.warn.WarnAnimationHolder.animView = null
        OverSpeedDetectorManager.stop()
        OverSpeedDetectorManager.start()
    }

    @After
    fun tearDown() {
        // The test switches the driving animation alert off and that setting persists, so it is
        // turned back on for later tests.
        runBlocking { SettingsDataStore.updateSpeedAnimationAlertPreference(MoveModeEnum.Driving, true) }
        LocationRepository.stop()
        LocationRepository.setLocation(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fix(kmh: Float) {
        // Location.speed is in metres per second, so km/h is divided by 3.6: 120 km/h gives about
        // 33.3 m/s; the idle lets the detector handle the fix.
        LocationRepository.setLocation(Location("gps").apply { speed = kmh / 3.6f })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheWarningAnimationOnlyAboveTheWarningSpeed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        runBlocking {
            app.settingsDataStore.edit {
                it[SettingsKeys.moveModeNew] = MoveModeEnum.Driving.mode
                it[SettingsKeys.speedUnit] = SpeedAndDistanceUnitEnum.KMH.speedUnit
                it[SettingsKeys.carLimitSpeed] = 100
                it[SettingsKeys.speedAlert] = true
            }
        }
        val until = System.currentTimeMillis() + 5000
        // Also waits for drivingAlert to be true, which the first half of the test relies on.
        while (System.currentTimeMillis() < until && (AppSettings.warnSpeedDriving != 100 ||
                AppSettings.moveMode != MoveModeEnum.Driving || !AppSettings.drivingAlert ||
                AppSettings.unit != SpeedAndDistanceUnitEnum.KMH)
        ) Thread.sleep(20)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The instance is not kept; constructing it with the activity is all this test does before
        // expecting the warning to appear.
        SpeedWarnAnimationObserver(activity)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!

        LocationRepository.startTracking(MoveModeEnum.Driving)
        fix(90f)
        // Under the limit, the view is absent from the tree, not merely hidden.
        assertNull(content.findViewById<View>(R.id.over_speed_anim_view))

        fix(120f)
        // The non-null assertion fails if crossing 120 did not add the view.
        val warning = content.findViewById<OverSpeedAnimView>(R.id.over_speed_anim_view)!!
        assertEquals(View.VISIBLE, warning.visibility)
        assertTrue(warning.animationRunning)
        // the line animation runs out and the flash takes over
        val layers = OverSpeedAnimView.bindingOf(warning)
        // Allows up to 10 s of real time; each round also advances the looper clock by 100 ms so
        // the animation's timed steps run.
        val flashBy = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < flashBy && layers.overspeedFlash.visibility != View.VISIBLE) {
            Thread.sleep(20)
            // idleFor moves the looper's clock forward, which drives the animation timing;
            // sleeping alone would not advance it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // The line layer must be gone once the flash shows.
        assertEquals(View.GONE, layers.overspeedLine.visibility)
        assertEquals(View.VISIBLE, layers.overspeedFlash.visibility)

        fix(90f)
        // Back under the limit, the same view stays attached but is set to GONE.
        assertEquals(View.GONE, warning.visibility)

        // The settings screen's animation switch for driving, off: the warning speed is passed, no animation.
        runBlocking { SettingsDataStore.updateSpeedAnimationAlertPreference(MoveModeEnum.Driving, false) }
        // Waits until AppSettings.drivingAlert reads false, so the next fix sees the switch off.
        val off = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < off && AppSettings.drivingAlert) Thread.sleep(20)
        fix(120f)
        // The view from before stays GONE even though 120 passes the warning speed.
        assertEquals(View.GONE, warning.visibility)
    }
}
