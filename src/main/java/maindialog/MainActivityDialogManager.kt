/*
 * Runs the main screen's startup dialogs as suspending steps: an optional guide dialog, then a
 * battery-whitelist or auto-start dialog, a speed-unit dialog and the notification permission
 * request. Each step wraps a callback-driven dialog in suspendCancellableCoroutine, so
 * requestBackgroundPermission waits for one step before starting the next. Listener objects such
 * as SpeedUnitDialogListener receive the continuation and resume the step. The manager registers
 * itself as a lifecycle observer when constructed. On destroy it dismisses any dialogs it holds,
 * clears those references and unregisters.
 */
package maindialog

import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import common.AppSettings
import app.config.BuildConfig
import app.permission.PermissionManager
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import app.dialog.SpeedUnitDialog
import app.move.NotificationPermissionFragment
import app.settings2.AppPreferences
import app.settings2.DebugConfig
import app.settings2.FirstRequestNotificationPermissionUpdater
import app.settings2.PermissionProtectStore
import app.settings2.ShowSetSpeedUnitDialogUpdater
import app.settings2.dataStore
import app.util.DateUtils
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.map.service.NotificationBarService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import location.permission.ResumeContinuationCallback
import permission.ui.AsyncResult
import permission.ui.PermissionDialog
import permission.ui.ResultResumer
import kotlin.coroutines.resume

/**
 * 主界面 Dialog 管理器
 * 用于管理 SpeedUnitDialog 和 PermissionDialog 的显示与状态
 */
class MainActivityDialogManager(
    val activity: MainV20Activity
) : LifecycleEventObserver {

    /**
     * Reused across calls while non-null; SpeedUnitDialogListener sets it back to null after the
     * user changes or confirms a unit.
     */
    var speedUnitDialog: SpeedUnitDialog? = null
    /**
     * Replaced each time the protect dialog is shown; the previous one is dismissed first, and any
     * held dialog is dismissed on destroy.
     */
    var permissionDialog: PermissionDialog? = null

    init {
        // Registering here ties cleanup to the activity's lifecycle without the activity having to
        // call anything.
        activity.lifecycle.addObserver(this)
    }

    /**
     * 显示引导弹窗并等待用户选择
     */
    suspend fun requestNotificationPermission(): Boolean {
        // Returns false without showing anything when the build flag disables guides, or, unless
        // the debug override is on, when the map was already used or this dialog was already
        // shown.
        if (BuildConfig.disableGuideDialog) return false
        if (!DebugConfig.instance.isDebugAlwaysShowMapGuideDialogs()) {
            if (AppPreferences.usedMap) return false
            if (AppPreferences.showedMapRoutePlanningDialog) return false
        }
        // Set before showing, so outside debug mode the dialog appears at most once, even if the
        // user never answers.
        AppPreferences.showedMapRoutePlanningDialog = true
        val dialog = AsyncResult(activity)
        dialog.show()
        val next = suspendCancellableCoroutine<AsyncResult.State> { continuation ->
            dialog.resultListener = ResultResumer(continuation)
            // 支持协程取消时关闭弹窗
            continuation.invokeOnCancellation { dialog.cancel() }
        }
        // Only the TryNow state counts as acceptance; every other state yields false.
        return next == AsyncResult.State.TryNow
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled; removing the observer afterwards stops further callbacks.
        if (event == Lifecycle.Event.ON_DESTROY) {
            speedUnitDialog?.dismiss()
            speedUnitDialog = null
            permissionDialog?.dismissIfStarted()
            permissionDialog = null
            activity.lifecycle.removeObserver(this)
        }
    }

    /**
     * 请求权限/单位选择
     */
    suspend fun requestBackgroundPermission(){

        /// 保活权限
        val isNeedShowPermissionProtectDialog = DateUtils.isNormalDay(System.currentTimeMillis(), PermissionProtectStore.instance.lastShowPermissionProtectDialogTimePref)
        // True when a supported setting (battery whitelist, auto-start or both) is still not
        // granted; false when the device has neither setting.
        val isNeedShowBatteryWhiteListDialog =
            if (PermissionManager.getInstance().hasBatteryWhiteListSetting() && PermissionManager.getInstance().hasAutoStartSetting()) {
                !PermissionProtectStore.instance.isBatteryWhiteAllowed() ||
                        !PermissionProtectStore.instance.isAutoStartAllow()
            } else if (PermissionManager.getInstance().hasBatteryWhiteListSetting()) {
                !PermissionProtectStore.instance.isBatteryWhiteAllowed()
            } else if (PermissionManager.getInstance().hasAutoStartSetting()) {
                !PermissionProtectStore.instance.isAutoStartAllow()
            } else {
                false
            }
        // Shown only when isNormalDay returns false for the last recorded show time and at least
        // one supported setting is still not granted.
        if (!isNeedShowPermissionProtectDialog && isNeedShowBatteryWhiteListDialog) {
            AppHolder.application?.let { AppLog.log(it, "开始申请保活权限>>>>>>>>>>>>") }
            suspendCancellableCoroutine<Unit> { continuation ->
                permissionDialog?.dismissIfStarted()
                val dialog = PermissionDialog()
                // PermissionCallback gets this manager and the continuation; this step stays
                // suspended until the continuation is resumed.
                dialog.callback = PermissionCallback(this, continuation)
                permissionDialog = dialog
                val fm = activity.supportFragmentManager
                try {
                    if (!dialog.isAdded && !dialog.isShowing) {
                        dialog.show(fm, PermissionDialog::class.java.simpleName)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    // If showing throws, the step resumes at once, so the flow still reaches the
                    // unit dialog.
                    if (continuation.isActive) continuation.resume(Unit)
                }
                // The show time is recorded even when showing failed, and it feeds the next
                // isNormalDay check.
                PermissionProtectStore.instance.lastShowPermissionProtectDialogTimePref = DateUtils.currentTime()

            }
            AppHolder.application?.let { AppLog.log(it, "申请保活权限完毕<<<<<<<<<<<<") }
        }

        if (AppSettings.config.needShowSpeedUnitDialog) {
            AppHolder.application?.let { AppLog.log(it, "开始单位弹窗>>>>>>>>>>>>") }
            suspendCancellableCoroutine<Boolean> { continuation ->
                if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
                    speedUnitDialog?.dismiss()
                    if (speedUnitDialog == null) {
                        speedUnitDialog = SpeedUnitDialog(activity)
                    }
                    // The listener resumes this step with true from onUnitChanged.
                    speedUnitDialog?.listener = SpeedUnitDialogListener(this, continuation)
                    speedUnitDialog?.setSelectedUnit(AppSettings.unitConfig.speedUnit)
                    speedUnitDialog?.show()
                    // The updater edit runs in its own coroutine, so showing the dialog does not
                    // wait for the DataStore write.
                    activity.lifecycleScope.launch  {
                        AppSettings.getContext().dataStore.edit(ShowSetSpeedUnitDialogUpdater())
                    }
                } else {
                    // When the activity is below STARTED, no dialog is shown and the step resumes
                    // with false.
                    continuation.resume(false)
                }
            }
            AppHolder.application?.let { AppLog.log(it, "单位弹窗关闭<<<<<<<<<<<<") }
        }


        // Returns here when this preference is set, which skips both the notification request and
        // the notification bar service.
        if (AppPreferences.requestNotifyPermission) return

        activity.lifecycleScope.launch(Dispatchers.IO) {
        }

        // Resolves to whether notifications are enabled: true at once if they already are, false
        // if requesting is not allowed, and otherwise the value from the permission request's
        // callback.
        val notificationsEnabled = suspendCancellableCoroutine<Boolean> { continuation ->
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                if (AppSettings.config.allowRequestNotification) {
                    activity.lifecycleScope.launch {
                        AppSettings.getContext().dataStore.edit(FirstRequestNotificationPermissionUpdater())
                    }
                    // ResumeContinuationCallback carries the continuation into the permission
                    // request, so the request's result ends this step.
                    NotificationPermissionFragment.PermissionRequester.requestPermission(activity, ResumeContinuationCallback(continuation))
                } else if (continuation.isActive) {
                    continuation.resume(false)
                }
            } else {
                continuation.resume(true)
            }
        }

        if (notificationsEnabled) {
            activity.lifecycleScope.launch {
            }
            // The notification bar service starts only when notifications are enabled.
            NotificationBarService.start(activity)
        }
    }
}
