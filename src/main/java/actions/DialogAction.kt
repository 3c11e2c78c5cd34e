package actions

import android.os.Build
import app.analytics.Analytics
import app.move.NotificationPermissionFragment

/**
 * Answers of a dialog; kind 2: the notification rationale. Allow asks the system (Android 13+;
 * older systems only have the settings page), Later, close and back end the request refused.
 */
class DialogAction(private val target: Any?, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(allow: Boolean) {
        when (kind) {
            2 -> {
                val fragment = target as NotificationPermissionFragment
                if (!allow) {
                    fragment.finishWithResult(false)
                } else if (Build.VERSION.SDK_INT >= 33) {
                    Analytics.logEvent("notification_apply_first")
                    Analytics.logCategoryEvent("notification", "notification_apply")
                    fragment.notificationPermissionLauncher?.launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    fragment.openNotificationSettings()
                }
            }
        }
    }
}
