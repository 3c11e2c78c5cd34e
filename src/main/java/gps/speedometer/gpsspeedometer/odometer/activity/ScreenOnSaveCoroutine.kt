/*
 * Stores the screen-on preference with the given enabled value.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import app.settings2.SettingsDataStore.updateScreenOnPreference

suspend fun screenOnSaveCoroutine(enabled: Boolean) {
                updateScreenOnPreference(enabled)

}
