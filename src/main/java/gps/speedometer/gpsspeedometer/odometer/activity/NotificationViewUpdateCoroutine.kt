/*
 * Saves the show-speed-in-notification flag, then reapplies AppSettings.settingsState to
 * general_view; the refresh is skipped if no such view exists.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import common.AppSettings
import app.settings2.updateShowSpeedInNotification

suspend fun notificationViewUpdateCoroutine(
    enabled: Boolean,
    activity: SettingsActivity
) {
                updateShowSpeedInNotification(enabled)
                activity.findViewById<gps.speedometer.gpsspeedometer.odometer.view.SettingsGeneralView>(gps.speedometer.gpsspeedometer.odometer.R.id.general_view)?.applySettings(AppSettings.settingsState)

}
