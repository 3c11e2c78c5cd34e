package gps.speedometer.gpsspeedometer.odometer.activity

import common.AppSettings
import settings.updateShowSpeedInNotification

suspend fun notificationViewUpdateCoroutine(
    enabled: Boolean,
    activity: SettingsActivity
) {
                updateShowSpeedInNotification(enabled)
                // The view is refreshed only after the save call has returned.
                activity.settingsGeneralView.applySettings(AppSettings.instance)

}
