/*
 * Opens the settings screen, changes a setting as a user would, and checks the effect where it
 * acts: window flags, main-screen unit labels, the overspeed listener, or the store link. Every
 * activity opened through open is kept and torn down newest first. The location repository is
 * stopped and cleared after each test. DataStore writes reach AppSettings asynchronously, so
 * idleUntil alternates looper time with real sleeps. setUp restarts OverSpeedDetectorManager so
 * each test begins with a freshly started detector.
 */
package gps.speedometer.gpsspeedometer.odometer.settings

import android.app.AlertDialog
import android.app.Application
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.location2.LocationRepository
import app.settings.dialog.SpeedLimitDialog
import app.settings2.SettingsDataStore
import app.settings2.SettingsKeys
import app.settings2.settingsDataStore
import common.AppSettings
import dashboard.fragment.BaseDashBoardFragment
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.view.SettingsImageSwitchItemView
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedView
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import overspeed.OverSpeedDetectorManager
import overspeed.SpeedAlertManager

/** Settings changed on the settings screen, as a user does, and seen where they act. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Controllers of the activities opened through open, in opening order; tearDown walks it
     * backwards.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        AppSettings.application = app
        OverSpeedDetectorManager.stop()
        OverSpeedDetectorManager.start()
    }

    @After
    fun tearDown() {
        // Newest first, so an activity opened on top is closed before the one beneath it.
        opened.reversed().forEach { it.pause().stop().destroy() }
        LocationRepository.stop()
        LocationRepository.setLocation(null)
        // Runs what the teardown queued before the next test's setUp.
        idle()
    }

    /**
     * Advances the paused main looper's clock by 500 ms and runs what falls due, both delayed
     * posts and queued ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Both clocks move: idle pushes Robolectric time, and Thread.sleep gives background DataStore
     * work real time. After 5 s of wall time it checks once more, so a late change still passes
     * and a missing one fails with "timed out".
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    /**
     * The controller is recorded before setup, so tearDown destroys it even if setup or the idle
     * throws.
     */
    private fun <T : android.app.Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type).also { opened += it }.setup().get().also { idle() }

    /** A tap past the repeated-tap guard (a static the other tests' clocks move on). */
    private fun tap(view: View) {
        // Sets the guard's static last-tap time far in the past. Using half of Long.MIN_VALUE
        // keeps now minus it from overflowing, which Long.MIN_VALUE itself would do.
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        view.performClick()
        idle()
    }

    /**
     * The infix and binds tighter than !=, so this reads (flags and FLAG_KEEP_SCREEN_ON) != 0.
     */
    private fun keepsScreenOn(activity: android.app.Activity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun keepScreenOnSwitchIsStoredAndKeepsTheWindowsOn() {
        runBlocking { SettingsDataStore.updateScreenOnPreference(false) }
        // The wait reads the write back through showOdometer, the field this test treats as the
        // keep-screen-on state, so the screen opens with false already applied.
        runBlocking { withTimeout(5000) { AppSettings.settingsFlow.first { !it.showOdometer } } }

        val settings = open(SettingsActivity::class.java)
        val screenOn = settings.findViewById<SettingsImageSwitchItemView>(R.id.item_third)!!.switchView
        assertEquals(false, screenOn.isChecked)
        assertTrue(!keepsScreenOn(settings))

        // a finger on the switch: only pressed changes are saved
        screenOn.isPressed = true
        screenOn.performClick()
        screenOn.isPressed = false

        // The flag is applied only after the saved value flows back, so this polls instead of
        // checking at once.
        idleUntil { keepsScreenOn(settings) }
        assertTrue(AppSettings.settingsState.showOdometer)
        // A freshly opened main screen must also apply the stored value.
        assertTrue(keepsScreenOn(open(MainV20Activity::class.java)))
    }

    @Test
    fun unitPickedOnTheSettingsScreenIsShownOnTheMainScreen() {
        runBlocking { SettingsDataStore.updateSpeedUnit(SpeedAndDistanceUnitEnum.KMH) }
        idleUntil { AppSettings.unit == SpeedAndDistanceUnitEnum.KMH }
        val settings = open(SettingsActivity::class.java)
        val choices = settings.findViewById<SingleChoiceView>(R.id.unitChoiceView)!!
        // chips in enum order: mph, km/h, knots
        choices.getChildAt(SpeedAndDistanceUnitEnum.MPH.ordinal).performClick()
        idleUntil { AppSettings.unit == SpeedAndDistanceUnitEnum.MPH }

        val main = open(MainV20Activity::class.java)
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so position
        // 0 finds the first dashboard page.
        val page = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0") as BaseDashBoardFragment
        assertEquals(SpeedAndDistanceUnitEnum.MPH.distanceUnit, page.speedDistanceView!!.distanceUnitText.text.toString())
        assertEquals(SpeedAndDistanceUnitEnum.MPH.speedUnit, page.speedDistanceView!!.averageSpeedUnitText.text.toString())
    }

    @Test
    fun warningSpeedEnteredOnTheSettingsScreenIsTheOverspeedLimit() {
        runBlocking {
            // Writes mode, unit and driving limit in one edit, so the dialog opens in Driving
            // mode, in km/h, with 120 as the limit.
            app.settingsDataStore.edit {
                it[SettingsKeys.moveModeNew] = MoveModeEnum.Driving.mode
                it[SettingsKeys.speedUnit] = SpeedAndDistanceUnitEnum.KMH.speedUnit
                it[SettingsKeys.carLimitSpeed] = 120
            }
        }
        idleUntil { AppSettings.warnSpeedDriving == 120 && AppSettings.moveMode == MoveModeEnum.Driving && AppSettings.unit == SpeedAndDistanceUnitEnum.KMH }
        val settings = open(SettingsActivity::class.java)
        tap(settings.findViewById<SettingsSpeedView>(R.id.speed_view)!!.speedLimitView.findViewById(R.id.speedLimitLayer)!!)
        val dialog = ShadowDialog.getLatestDialog() as SpeedLimitDialog
        // 95 replaces 120; only the driving limit is checked afterwards, since the mode is
        // Driving.
        dialog.binding.inputField.setText("95")
        tap(dialog.binding.actionButton)
        idleUntil { AppSettings.warnSpeedDriving == 95 }

        val seen = mutableListOf<List<Any>>()
        OverSpeedDetectorManager.registerListener(object : SpeedAlertManager.SpeedAlertListener {
            override fun onSpeedWarning(speed: Int, limit: Int, isOverLimit: Boolean, isAlertAllowed: Boolean) {
                seen += listOf(speed, limit, isOverLimit)
            }
        })
        LocationRepository.startTracking(MoveModeEnum.Driving)
        // 100 / 3.6 is about 27.78 m/s, which the detector reports as 100 against the new 95
        // limit, so it is over.
        LocationRepository.setLocation(Location("gps").apply { speed = 100 / 3.6f })
        idle()
        // Compares only the newest warning, in case others arrived first.
        assertEquals(listOf(100, 95, true), seen.last())
    }

    @Test
    fun rateUsRowShowsTheStarDialogAndFiveStarsOpenTheStore() {
        val settings = open(SettingsActivity::class.java)
        tap(settings.findViewById(R.id.rateItem)!!)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals(settings.getString(R.string.rate_text), shadowOf(dialog).message.toString())
        (shadowOf(dialog).view as ViewGroup).getChildAt(4).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=${settings.packageName}", shadowOf(settings).nextStartedActivity.dataString)
        assertTrue(!dialog.isShowing)
    }
}
