/*
 * Asks the user, through a custom dialog, whether to turn GPS on. Only after the user confirms
 * does it run checkGpsEnabled, which checks the settings and shows the system or general settings
 * screens. The dialog is built once and cached in dialogManager.rationaleCallback, and each call
 * attaches a new GpsDialogListener bound to its own continuation. A detached fragment produces
 * null; both null and a declined dialog return false.
 */
package location.permission

import gps.speedometer.gpsspeedometer.odometer.R
import app.dialog.LocationPermissionDialog
import app.settings2.AppPreferences
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 请求GPS服务启用
 * @return true如果GPS服务成功启用，false如果用户拒绝或启用失败
 */
internal suspend fun GpsServiceHelper.requestGpsServiceEnable(): Boolean {
    val dialogManager = dialogManager
    val activity = dialogManager.fragment

    val dialogResult = suspendCancellableCoroutine<Boolean?> { continuation ->
        if (!activity.isAdded) {
            continuation.resume(null)
        } else {
            // 显示自定义对话框询问用户
            if (dialogManager.rationaleCallback == null) {
                val dialogCallback = LocationPermissionDialog(activity.requireActivity(), 1)
                dialogCallback.setTitleText(activity.getString(R.string.choose_target_title_2))
                dialogCallback.setMessageText(activity.getString(R.string.title_turn_on), true)
                dialogCallback.setConfirmText(activity.getString(R.string.turn_on))
                dialogCallback.setCancelText(activity.getString(R.string.deactivate))
                dialogManager.rationaleCallback = dialogCallback
            }

            // 设置监听器，需要检查continuation是否仍然活跃
            dialogManager.rationaleCallback?.listener = GpsDialogListener(continuation, dialogManager)

            // The flag is cleared as soon as the dialog is shown, whatever the user answers.
            AppPreferences.instance.isFirstRequestGPSPermission = false
            dialogManager.rationaleCallback?.show()
        }
    }
    // Example: a dialogResult of null (fragment detached) or false returns false without opening
    // any settings.
    return if (dialogResult == true) {
        checkGpsEnabled()
    } else {
        false
    }
}
