package app.move

import android.os.Build
import app.analytics.Analytics
import app.dialog.NotificationRetainDialog

class PermissionDialogListener(val fragment: NotificationPermissionFragment) : NotificationRetainDialog.Listener {
    // Back on the retain dialog: the user keeps notifications off.
    override fun onRetain(dialog: NotificationRetainDialog) {
        fragment.finishWithResult(false)
    }

    // The retain dialog's confirm button (reported as onDismiss): ask the system again.
    override fun onDismiss(dialog: NotificationRetainDialog) {
        if (Build.VERSION.SDK_INT >= 33) {
            Analytics.logEvent("notification_apply_first")
            Analytics.logCategoryEvent("notification", "notification_apply")
            fragment.permissionLauncher?.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            fragment.finishWithResult(false)
        }
    }
}
