/*
 * Runs MainV20Activity under Robolectric and checks its lifecycle jobs. FLAG_KEEP_SCREEN_ON
 * follows the screen-on preference. A true value on locationEnabledFlow is consumed and reset to
 * false. The start notification prompt is shown only once. Each preference write is awaited on
 * settingsFlow, then awaitMain polls the window while idle runs the main looper, so the activity's
 * collectors can apply the change. The first test tears its activity down in finally so a failed
 * assertion still destroys it.
 */
package app.main.lifecycle

import android.app.Application
import android.os.Looper
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import app.settings2.SettingsDataStore
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import java.time.Duration
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's lifecycle jobs: keep-screen-on from the screenOn setting, and a requested location check. */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * idleFor advances the main looper's clock by 500 ms, so tasks delayed up to that long also
     * run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The setting reaches the window through DataStore's own thread: wait for it. */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            // After 5 s without the condition, check throws IllegalStateException with "timed
            // out".
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    private fun keepsScreenOn(activity: MainV20Activity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun keepScreenOnFollowsTheScreenOnSettingAndARequestedLocationCheckRunsOnce() {
        AppSettings.application = app
        // Both location permissions are granted before setup, so the activity starts with them
        // held.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(MainV20Activity::class.java).setup()
        val activity = controller.get()
        try {
            idle()
            runBlocking { SettingsDataStore.updateScreenOnPreference(false) }
            // The screen-on preference is read back through settingsFlow's showOdometer, so the
            // test waits for that field to read false.
            runBlocking { withTimeout(5000) { AppSettings.settingsFlow.first { !it.showOdometer } } }
            awaitMain { !keepsScreenOn(activity) }
            runBlocking { SettingsDataStore.updateScreenOnPreference(true) }
            runBlocking { withTimeout(5000) { AppSettings.settingsFlow.first { it.showOdometer } } }
            awaitMain { keepsScreenOn(activity) }

            // LocationEnabledJob takes the request and resets the flag, so each request runs once.
            AppSettings.locationEnabledFlow.value = true
            idle()
            // Reading false right after one idle shows the request was taken and reset.
            assertFalse(AppSettings.locationEnabledFlow.value)
        } finally {
            controller.pause().stop().destroy()
            idle()
        }
    }

    @Test
    fun theStartNotificationPromptIsAskedOnce() {
        AppSettings.application = app
        val controller = Robolectric.buildActivity(MainV20Activity::class.java).setup()
        val activity = controller.get()
        idle()
        // Notifications are turned off after setup, so the startup dialogs see them disabled.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        fun prompts() = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<dialogs.NotificationPermissionDialog>()
        activity.lifecycleScope.launch { activity.showStartupDialogs(false) }
        idle()
        val prompt = prompts().single()
        // onClose is invoked before dismiss, as the prompt's own close path would do.
        prompt.onClose!!.invoke()
        prompt.dismiss()
        idle()
        activity.lifecycleScope.launch { activity.showStartupDialogs(false) }
        idle()
        // getShownDialogs also keeps dismissed dialogs, so a count of 1 means the second call
        // showed no new prompt.
        assertEquals(1, prompts().size)
        controller.pause().stop().destroy()
    }
}
