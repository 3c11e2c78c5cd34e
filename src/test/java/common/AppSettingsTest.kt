/*
 * Checks that settings saved in the DataStore are read back when the application is handed to the
 * app's settings object. It covers a known value, an unknown value, a gauge maximum that was never
 * saved and the stored theme colour. The values are written before the application is assigned, so
 * the first read already sees them.
 */
package common

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings2.SettingsKeys
import app.settings2.settingsDataStore
import app.support.ThemeColors
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Test
    fun savedSettingsAreReadAtStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // runBlocking waits for the edit to be persisted before the settings are loaded.
        runBlocking {
            app.settingsDataStore.edit {
                it[SettingsKeys.moveModeNew] = "Cycling"
                it[SettingsKeys.speedUnit] = "stale-unit"
                it[SettingsKeys.carLimitSpeed] = 120
                // The theme is stored as JSON whose Index picks the colour. Index 2 is the third
                // colour, theme_three.
                it[SettingsKeys.themeColorJson] = "{\"Index\":2}"
            }
        }
        // The stored values are read from here on, so this line must come after the edit.
        AppSettings.application = app

        assertEquals(MoveModeEnum.Cycling, AppSettings.moveMode)
        // an unknown stored unit falls back to km/h
        assertEquals(SpeedAndDistanceUnitEnum.KMH, AppSettings.unit)
        // The car speed limit saved under carLimitSpeed surfaces as the current mode's driving
        // warning speed.
        assertEquals(120, AppSettings.current.warnSpeedDriving)
        // gauge maximum of a mode never saved keeps its default
        assertEquals(60, AppSettings.maxSpeedCycling)
        assertEquals(R.color.theme_three, ThemeColors.accentColorRes())
    }
}
