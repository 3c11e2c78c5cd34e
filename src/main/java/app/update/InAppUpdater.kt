package app.update

import android.content.Context
import app.ui.handlers.BaseActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.play.core.appupdate.AppUpdateOptions

/**
 * Quản lý luồng Google Play In-App Update.
 *
 * Lớp này KHÔNG tự check update. Nó chỉ xử lý launcher và chạy flow cho 1 bản cập nhật được truyền vào.
 */
class InAppUpdater {

    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
    var flowStarted: Boolean = false

    /**
     * Đăng ký launcher nhận kết quả cập nhật.
     */
    fun registerLauncher(activity: BaseActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            AppUpdateHelper.logMessage("InAppUpdater: result=$result")
        }
    }

    /**
     * Bắt đầu flow cập nhật dựa trên update có sẵn.
     * returnCode (Int):
     * // 1 bắt đầu
     * // 2 launcher=null
     * // 3 không có bản cập nhật khả dụng
     * // 4 không bắt đầu được hoặc lỗi
     */
    fun startUpgrade(context: Context, isFlexible: Boolean, appUpdateInfo: AppUpdateInfo): Int {
        try {
            AppUpdateHelper.logMessage("startUpgrade :${if (isFlexible) "flexible" else "immediate" }")
            if (launcher == null) {
                return 2
            }

            val isAvailable: Boolean = isUpdateAvailable(appUpdateInfo)
            if (isAvailable.not()) {
                return 3
            }
            // 1 = immediate, 0 = flexible; nếu loại được yêu cầu không được phép thì dùng loại còn lại
            val useImmediate: Boolean = if (isFlexible) appUpdateInfo.isAllowed(0).not() else appUpdateInfo.isAllowed(1)
            val mode = if (useImmediate) 1 else 0

            val currentLauncher = launcher!!
            var started = false
            if (appUpdateInfo.isAllowed(mode)) {
                val manager = AppUpdateHelper.getAppUpdateManager2(context)
                if (manager != null) {
                    started = manager.startUpdateFlowForResult(appUpdateInfo.playInfo, currentLauncher, AppUpdateOptions.defaultOptions(mode))
                }
            }
            flowStarted = started
            return if (flowStarted) 1 else 4
        } catch (throwable: Throwable) {
            return 4
        }
    }

    /** The update prompt's button: runs the flow for the update last found, if there is one. */
    fun onStartInAppUpdate(context: Context) {
        val info = AppUpdateHelper.lastUpdateInfo ?: return
        if (startUpgrade(context, app.ads.banner.AppUpgradeConfig.isFlexible, info) == 1) {
            app.analytics.Analytics.logEvent("version_update", "trigger_update")
        }
    }

}
