/*
 * Shows a dialog offering to open this app's system settings page and links its outcome to the
 * outer continuation from showOpenSettingsDialogAsync. An inner suspension waits for the dialog's
 * choice through SettingsDialogListener, which receives OpenSettingsAction. That action stores a
 * PermissionResultResumer as the settings callback and launches the app details screen.
 */
package location.permission

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.dialog.LocationPermissionDialog
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class ShowOpenSettingsDialogCoroutine(
        private val helper: LocationPermissionHelper,
        private val continuation: CancellableContinuation<Boolean>
) {

    @SuppressLint("StringFormatInvalid")
    suspend fun run() {
        // Built before the dialog so the listener can trigger it; it holds the outer continuation,
        // not the inner one.
        val openSettingsAction = OpenSettingsAction(helper, continuation)
        val dialogManager = helper.dialogManager

        // 等待用户操作
        val userAction = suspendCancellableCoroutine<Boolean> { cont ->
            val fragment = dialogManager.fragment
            if (!fragment.isAdded) {
                cont.resume(false)
                return@suspendCancellableCoroutine
            }

            // 确保对话框存在
            if (dialogManager.settingsDialog == null) {
                // Created lazily and kept separate from the agreement dialog; its confirm button
                // reads as opening settings.
                dialogManager.settingsDialog =
                        LocationPermissionDialog(fragment.requireActivity(), 0).apply {
                            setTitleText(fragment.getString(R.string.app_name))
                            setConfirmText(fragment.getString(R.string.open_settings))
                            setCancelText(fragment.getString(R.string.cancel))
                        }
            }

            // 设置消息
            val appName = fragment.resources.getString(R.string.app_name)
            val message = fragment.resources.getString(R.string.agree_content, appName)
            dialogManager.settingsDialog?.setHighlightedMessage(message, appName)

            // 设置按钮点击回调
            dialogManager.settingsDialog?.listener =
                    SettingsDialogListener(openSettingsAction, dialogManager, cont)

            // 显示对话框
            if (dialogManager.settingsDialog?.isShowing == false) {
                dialogManager.settingsDialog?.show()
            }
        }

        // 对话框以 false 结束时，同时结束外层等待
        if (!userAction && continuation.isActive) {
            continuation.resume(false)
        }
    }

    // 打开应用设置的 Action
    internal class OpenSettingsAction(
            private val helperRef: LocationPermissionHelper,
            private val resume: CancellableContinuation<Boolean>
    ) {
        operator fun invoke() {
            val h = helperRef
            val pc = PermissionResultResumer(resume)
            val launcherManager = h.launcherManager

            // 保存回调
            launcherManager.settingsCallback = pc

            val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package URI makes the settings screen open on this app's own details
                        // page.
                        data = Uri.fromParts("package", launcherManager.fragment.requireActivity().packageName, null)
                    }

            launcherManager.appPermissionSettingsLauncher.launch(intent)
        }
    }
}
