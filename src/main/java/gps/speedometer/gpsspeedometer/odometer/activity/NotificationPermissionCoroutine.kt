/*
 * Turns the show-speed-in-notification setting on or off. When turning it on without notification
 * permission, the value is saved only later, from the permission requester's callback, on a
 * coroutine in the activity's lifecycle scope.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.lifecycle.lifecycleScope
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.launch
import app.move.NotificationPermissionFragment
import app.settings2.updateShowSpeedInNotification

suspend fun notificationPermissionCoroutine(enabled: Boolean, activity: SettingsActivity) {
                if (enabled) {
                    if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        // Ask for the permission first; the preference is only stored right away when it is already granted
                        NotificationPermissionFragment.PermissionRequester.requestPermission(
                            activity
                        ) { activity.lifecycleScope.launch { updateShowSpeedInNotification(true) } }
                    } else {
                        updateShowSpeedInNotification(true)
                    }
                } else {
                    // Turning it off needs no permission check, so the false value is saved
                    // directly.
                    updateShowSpeedInNotification(false)
                }

}
