/*
 * Saves the vibrate alert flag for the move mode that AppSettings.instance holds at the moment of
 * the call.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import common.AppSettings
import app.settings2.SettingsDataStore.updateSpeedVibratedAlertPreference as updateSpeedVibrateAlertPreference

suspend fun vibrateSaveCoroutine(enabled: Boolean) {
            val moveMode = AppSettings.instance.moveMode
                updateSpeedVibrateAlertPreference(moveMode, enabled)
}
