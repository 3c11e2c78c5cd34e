/*
 * Saves the speed warning alert flag under whichever move mode AppSettings.instance holds when the
 * function is called.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import common.AppSettings
import app.settings2.SettingsDataStore

suspend fun warningSaveCoroutine(enabled: Boolean) {
            val moveMode = AppSettings.instance.moveMode
                    SettingsDataStore.updateSpeedWarningAlertPreference(
                        moveMode,
                        enabled
                    )

        }
