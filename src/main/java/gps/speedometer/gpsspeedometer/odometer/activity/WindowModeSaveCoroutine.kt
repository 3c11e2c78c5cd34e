/*
 * Stores the window mode preference with the given enabled value.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import app.settings2.updateWindowModePreference

suspend fun windowModeSaveCoroutine(enabled: Boolean) {
           updateWindowModePreference(enabled)

}
