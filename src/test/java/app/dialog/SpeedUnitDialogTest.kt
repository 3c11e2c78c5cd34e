/*
 * Drives the debug screen end to end. It first stores km/h through SettingsDataStore and waits
 * until settingsFlow reports it. It then opens the debug screen, clicks the row found by its label
 * text and checks that the SpeedUnitDialog opens with km/h selected. Finally it picks mph, taps
 * done and polls until AppSettings.unit reads MPH.
 */
package app.dialog

import android.app.Application
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.settings2.SettingsDataStore
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import setting.NormalRowView

@RunWith(RobolectricTestRunner::class)
class SpeedUnitDialogTest {

    @Test
    fun theDebugUnitRowOpensTheUnitSheetAndDoneStoresThePickedUnit() {
        AppSettings.application = getApplicationContext<Application>()
        runBlocking { SettingsDataStore.updateSpeedUnit(SpeedAndDistanceUnitEnum.KMH) }
        // Waiting for settingsFlow to report KMH makes the sheet open on km/h rather than on a
        // unit left by an earlier test.
        runBlocking { withTimeout(5000) { AppSettings.settingsFlow.first { it.speedUnit == SpeedAndDistanceUnitEnum.KMH } } }

        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val rows = ArrayList<View>()
        activity.findViewById<ViewGroup>(android.R.id.content)!!.findViewsWithText(rows, "速度单位设置弹框", View.FIND_VIEWS_WITH_TEXT)
        // The click goes to the nearest NormalRowView ancestor of the matched text view, not to
        // the text view itself.
        generateSequence(rows.first()) { it.parent as? View }.first { it is NormalRowView }.performClick()

        // The sheet is the latest dialog shown. Its option views and doneButton are nullable,
        // hence the !!.
        val sheet = ShadowDialog.getLatestDialog() as SpeedUnitDialog
        assertTrue(sheet.isShowing)
        assertTrue(sheet.kmhOption!!.isSelected)
        sheet.mphOption!!.performClick()
        assertTrue(sheet.mphOption!!.isSelected)
        // Selecting mph clears kmh, so only one option is selected at a time.
        assertFalse(sheet.kmhOption!!.isSelected)
        // A second tap within the lazy-click interval is dropped, so let the clock pass it.
        SystemClock.sleep(600)
        ShadowLooper.idleMainLooper()
        sheet.doneButton!!.performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(sheet.isShowing)
        // The unit is stored from the screen's main-thread scope: keep the main looper running while waiting.
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s, idling the main looper every 20 ms, until the stored unit reads
        // MPH.
        while (AppSettings.unit != SpeedAndDistanceUnitEnum.MPH && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(SpeedAndDistanceUnitEnum.MPH, AppSettings.unit)
        // The mph option's label is the R.string.mph text.
        assertEquals(activity.getString(R.string.mph), sheet.mphOption!!.text.toString())
    }
}
