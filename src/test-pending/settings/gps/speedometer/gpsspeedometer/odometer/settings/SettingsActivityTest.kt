package gps.speedometer.gpsspeedometer.odometer.settings

import android.app.Application
import android.os.Looper
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import app.settings2.SettingsDataStore
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import gps.speedometer.gpsspeedometer.odometer.view.SettingsImageSwitchItemView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun keepScreenOnSwitchIsStoredAndKeepsTheWindowOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        runBlocking { SettingsDataStore.updateScreenOnPreference(false) }
        runBlocking { withTimeout(5000) { AppSettings.settingsFlow.first { !it.showOdometer } } }

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screenOn = activity.findViewById<SettingsImageSwitchItemView>(R.id.item_third)!!.switchView
        assertEquals(false, screenOn.isChecked)

        // a finger on the switch: only pressed changes are saved
        screenOn.isPressed = true
        screenOn.performClick()
        screenOn.isPressed = false

        // the save runs on the main thread; the screen then shows the stored state
        val end = System.currentTimeMillis() + 5000
        while (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AppSettings.settingsState.showOdometer)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
