/*
 * Requests that GPS be turned on and then asks for fine location permission, as suspend calls that
 * return once the user has answered. requestGpsAndLocation checks GPS through MapDefaults and asks
 * the host to enable it only when it is off. It requests location only if GPS ended up on.
 * requestLocationPermission either launches the system request directly or first shows a custom
 * agreement dialog, depending on a preference flag that is cleared once that dialog is shown.
 * applyLocationPermission turns the launcher result into a coroutine result through a callback and
 * a timestamp stored on the shared LocationPermissionRequestState.
 */
package location.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.diagnostics.AppLog
import logging.Logger
import app.dialog.LocationPermissionDialog
import app.map.tracking.FlowHolder
import location.request.LocationPermissionRequestFragment
import app.settings2.AppPreferences
import app.simulation.MapDefaults
import app.analytics.Analytics
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class LocationPermissionHelper(
        val fragment: LocationPermissionRequestFragment,
        val dialogManager: LocationPermissionLauncher,
        val launcherManager: LocationPermissionRequestState,
        val host: GpsServiceHelper
) {


    // 申请GPS和定位权限
    // 返回值：Pair<Boolean, Boolean> - (gpsGranted, locationGranted)
    suspend fun requestGpsAndLocation(): Pair<Boolean, Boolean> {
        // A detached fragment returns (false, false) at once, because the requireActivity calls
        // below would throw.
        if (!fragment.isAdded) return Pair(false, false)

        // 检查GPS是否开启
        val gpsEnabled = host.activity.let {
                if (it.isAdded) MapDefaults.isGpsEnabled(it.requireActivity())
                else false
            }
        // GPS counts as granted without asking when it is already on; otherwise the result of
        // requestGpsServiceEnable decides it.
        val gpsGranted = if (gpsEnabled) true else {
            // GPS未开启，启动定位服务并申请权限
            AppLog.log("开始申请GPS权限") // 添加GPS权限申请日志
            host.requestGpsServiceEnable().also {
                AppLog.log("申请GPS权限完毕: $it")
                if (it) {
                    delay(500L)
                    // GPS权限申请成功
                    Analytics.logEvent("gps_success_first")

                    Analytics.logCategoryEvent("gps", "gps_succes")
                }
            }
        }
        // 检查定位权限是否已授予
        val locationGranted = ContextCompat.checkSelfPermission(
            fragment.requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Location is requested only after GPS succeeded. A refused GPS with permission not yet
        // held gives (false, false). Permission that is already held gives a second value of true
        // even when GPS was refused.
        val locationGrantedResult = if (locationGranted) {
            true
        } else if (gpsGranted) {
            // gps权限已授予
            AppLog.log("开始申请定位权限") // 添加定位权限申请日志
            requestLocationPermission().also {
                AppLog.log("申请定位权限完毕: $it") // 添加定位权限申请日志
                if (it){
                    // 定位权限申请成功
                    Analytics.logEvent("location_success_first")
                    Analytics.logCategoryEvent("location", "location_success")
                }
            }
        } else {
            false
        }

        // The first value is the GPS outcome and the second is the location outcome.
        return Pair(gpsGranted, locationGrantedResult)
    }

    // 申请定位权限
    suspend fun applyLocationPermission(): Boolean {
        // 等待权限结果
        return kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
            launcherManager.locationResultCallback = { granted -> continuation.resume(granted) }
            // The launch time is kept so requestLocationPermission can measure how quickly the
            // denial came back.
            launcherManager.requestTime = System.currentTimeMillis()
            // 启动权限申请 // 定位权限申请
            Analytics.logEvent("location_apply_first")
            Analytics.logCategoryEvent("location", "location_apply")
            // The callback and timestamp are set before launching, so the result always finds the
            // callback that resumes this coroutine.
            launcherManager.locationPermissionLauncher.launch(arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ))
        }
    }

    // 申请定位权限（第一页）
    suspend fun requestLocationPermission(): Boolean {
        // Returns false without touching the preference or showing any dialog when the fragment is
        // detached.
        if (!fragment.isAdded) return false
        // 检查第一页权限弹窗显示标志
        val isFirstPagePermissionDialogShown = AppPreferences.showFirstPagePermissionDialog

        // 只有第一次或者权限被拒绝时才弹出自定义对话框
        if (!isFirstPagePermissionDialogShown) {
            // 直接申请权限
            val granted = applyLocationPermission()
            // 已授权，或距发起申请已超过 500 毫秒
            if (granted || System.currentTimeMillis() - launcherManager.requestTime >= 500L) {
                // This branch is taken when permission was granted or the answer took at least 500
                // ms. For example, a denial after 800 ms returns false here and shows no settings
                // dialog, while a denial after 200 ms falls through to the rationale check.
                dialogManager.settingsDialog?.dismiss()
                dialogManager.settingsDialog = null
                // The flow is set to true on both outcomes of this branch, not only on a grant.
                FlowHolder.flow.value = true
                return granted
            }
            // 不再显示系统权限说明时，引导用户打开设置
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    fragment.requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // After a quick denial with no rationale allowed, the result of the open-settings
                // dialog decides the answer.
                return showOpenSettingDialogAsync()
            }
            // A quick denial where the rationale may still be shown returns false without offering
            // the settings page.
            return false
        }

        // 显示自定义权限弹窗
        val userAgreed = suspendCancellableCoroutine<Boolean> { continuation ->
            val dialogFragment = dialogManager.fragment
            // A detached dialog fragment counts as a refusal, so the caller never suspends
            // forever.
            if (!dialogFragment.isAdded) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            // 准备对话框
            if (dialogManager.dialog == null) {
                // The dialog is created once and reused on later calls; only its message and
                // listener are reset each time.
                dialogManager.dialog =
                    LocationPermissionDialog(dialogFragment.requireActivity(), 0).apply {
                        setTitleText(dialogFragment.getString(R.string.app_name))
                        setConfirmText(dialogFragment.getString(R.string.agree))
                        setCancelText(dialogFragment.getString(R.string.cancel))
                    }
            }

            // 设置消息
            val appName = dialogFragment.resources.getString(R.string.app_name)
            val message = dialogFragment.resources.getString(R.string.agree_content, appName)
            dialogManager.dialog?.setHighlightedMessage(message, appName)

            // 设置监听器
            dialogManager.dialog?.listener = LocationDialogListener(continuation)

            // 更新SharedPreferences
            AppPreferences.showFirstPagePermissionDialog = false

            // 显示对话框
            if (dialogManager.dialog?.isShowing == false) {
                // The flag is cleared before showing, so every later call goes straight to the
                // system request.
                dialogManager.dialog?.show()
            }
        }
        // Only agreement leads to the system request; cancelling returns false without asking the
        // system.
        if (userAgreed) {
            // 展示完dialogManager协议对话框后，直接发起定位权限申请
            return applyLocationPermission()
        } else {
            return false
        }
    }

    // 显示打开设置的对话框并等待结果
    private suspend fun showOpenSettingDialogAsync(): Boolean =
        suspendCancellableCoroutine { continuation ->
            fragment.lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope. The continuation is resumed either by the
                // dialog's false outcome or by the settings-page result path.
                ShowOpenSettingsDialogCoroutine(this@LocationPermissionHelper, continuation).run()
            }
        }

    // 检查是否已经拥有所有权限
    suspend fun hasAllPermissions(): Boolean {
        // The quick check runs only while attached. When detached it falls through to
        // requestGpsAndLocation, which then returns (false, false).
        if (fragment.isAdded) {
            // 检查GPS是否开启
            val gpsGranted = host.activity.let {
                    if (it.isAdded) MapDefaults.isGpsEnabled(host.activity.requireActivity())
                    else false
                }

            // 检查定位权限是否已授予
            val locationGranted = ContextCompat.checkSelfPermission(
                fragment.requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Short-circuits only when GPS is on and fine location is already granted.
            if (gpsGranted && locationGranted) {
                Logger.tag("LocationPermissionHelper").debug("已经拥有所有权限")
                return true
            }
        }

        // 申请权限
        val result = requestGpsAndLocation()
        // True only when both GPS and location succeeded.
        return result.first && result.second
    }
}
