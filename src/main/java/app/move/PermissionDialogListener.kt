package app.move

import android.os.Build
import app.analytics.Analytics
import app.dialog.NotificationRetainDialog

class PermissionDialogListener(val fragment: NotificationPermissionFragment) : NotificationRetainDialog.Listener {
    override fun onDeny(dialog: NotificationRetainDialog) {
        fragment.finishWithResult(false)
    }

    override fun onAllow(dialog: NotificationRetainDialog) {
        if (Build.VERSION.SDK_INT >= 33) {
            Analytics.logEvent("notification_apply_first")
            Analytics.logCategoryEvent("notification", "notification_apply")
            fragment.permissionLauncher?.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            fragment.finishWithResult(false)
        }
    }
}
