/*
 * Runs the main screen's startup prompts in a fixed order and suspends the caller until each one
 * is answered. showStartupDialogs first waits for the keep-alive permission dialog, then the speed
 * unit sheet, then the notification permission check. Each callback is bridged into the coroutine
 * with suspendCancellableCoroutine. The manager holds the unit dialog and the permission fragment
 * so that a repeat call replaces them rather than stacking them. It also observes the activity
 * lifecycle, and on destroy it dismisses both and unregisters itself.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.manager

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.map.service.NotificationBarService
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import appcontext.AppContextHolder
import unnamed.AppGlobals
import app.diagnostics.AppLog as AppLogger
import app.settings2.AppPreferences
import common.AppSettings
import unnamed.BaseDialogFragment
import unnamed.CustomTypefaceSpan
import unnamed.FontUtils
import unnamed.KeepAlivePermission
import unnamed.KeepAlivePermissionDialog
import unnamed.NotificationPermissionRequester
import unnamed.PermissionResult
import unnamed.RtlUtils
import unnamed.SpeedUnitDialog
import unnamed.StartupEvents
import unnamed.ViewClickUtils

class MainActivityDialogManager(private val activity: MainV20Activity) : LifecycleEventObserver {

    /**
     * Built once and reused on later calls while non-null; cleared only on destroy.
     */
    private var dialog: SpeedUnitDialog? = null
    /**
     * Tracks the keep-alive dialog on screen so a new request can dismiss it first; reset to null
     * when that dialog reports its result.
     */
    private var permissionFragment: KeepAlivePermissionDialog? = null

    /**
     * Registering in init means events arrive as soon as the manager is constructed, and each
     * instance adds its own observer, so build one per activity.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * 检查保活权限状态
     */
    suspend fun checkPermissions(): Boolean {
        // Each gate returns false early: a prior request or an unsupported device means no check
        // is shown. The lookups run on IO, and the check runs on Main because it works with the
        // activity.
        val requested = withContext(Dispatchers.IO) { KeepAlivePermission.isRequested() }
        if (requested) return false

        val supported = withContext(Dispatchers.IO) { KeepAlivePermission.isSupported() }
        if (!supported) return false

        val result = withContext(Dispatchers.Main) { KeepAlivePermission.check(activity) }
        // Marked as requested whatever the result was, so the next call stops at the first gate.
        withContext(Dispatchers.IO) { KeepAlivePermission.markRequested() }

        return when (result) {
            // Only the floating-window success value counts as granted; every other
            // PermissionResult value yields false.
            PermissionResult.PERMISSION_FLOAT_SUCCESS -> true
            else -> false
        }
    }

    /**
     * 显示启动对话框序列
     */
    @OptIn(DelicateCoroutinesApi::class)
    suspend fun showStartupDialogs() {
        // 申请保活权限
        if (KeepAlivePermission.shouldRequest()) {
            // Logging is launched on GlobalScope so writing the log never delays the dialog
            // sequence; it is skipped when no application is held.
            AppContextHolder.application?.let { app ->
                GlobalScope.launch(Dispatchers.IO) {
                    AppLogger.log(app, true, true, "开始申请保活权限>>>>>>>>>>>>")
                }
            }
            // Suspends until the dialog's onResult fires. Any dialog left from an earlier call is
            // dismissed first, whether it is held here or found in the fragment manager by its
            // class-name tag, so only one is on screen.
            suspendCancellableCoroutine<Unit> { continuation ->
                permissionFragment?.safeDismiss()
                val existing = activity.supportFragmentManager
                    .findFragmentByTag(KeepAlivePermissionDialog::class.java.simpleName)
                (existing as? DialogFragment)?.dismissAllowingStateLoss()
                val fragment = KeepAlivePermissionDialog()
                // The isActive check keeps the continuation from being resumed a second time,
                // which would throw, or after it has been cancelled.
                fragment.onResult = {
                    permissionFragment = null
                    if (continuation.isActive) continuation.resume(Unit)
                }
                permissionFragment = fragment
                BaseDialogFragment.showDialog(fragment, activity.supportFragmentManager)
            }
            AppContextHolder.application?.let { app ->
                GlobalScope.launch(Dispatchers.IO) {
                    AppLogger.log(app, true, true, "申请保活权限完毕<<<<<<<<<<<<")
                }
            }
        }

        // This wait ends through onUnitSelected when the sheet is dismissed. It ends at once with
        // false if the activity is not yet started, and the Boolean is not read here.
        if (AppSettings.dialogConfig.showUnitDialog) {
            AppContextHolder.application?.let { app ->
                GlobalScope.launch(Dispatchers.IO) {
                    AppLogger.log(app, true, true, "开始单位弹窗>>>>>>>>>>>>")
                }
            }
            // 显示速度单位选择弹窗
            suspendCancellableCoroutine<Boolean> { continuation ->
                showSpeedUnitDialog(continuation)
            }
            AppContextHolder.application?.let { app ->
                GlobalScope.launch(Dispatchers.IO) {
                    AppLogger.log(app, true, true, "单位弹窗关闭<<<<<<<<<<<<")
                }
            }
        }

        // Once the stored flag is set, later calls stop here, so the notification check runs at
        // most once.
        if (AppPreferences.notificationPermissionChecked) {
            return
        }

        // 检查通知权限
        val granted = suspendCancellableCoroutine<Boolean> { continuation ->
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                if (AppSettings.dialogConfig.requestNotificationPermission) {
                    activity.lifecycleScope.launch { StartupEvents.onNotificationPermissionRequested() }
                    NotificationPermissionRequester.request(activity) { result: Boolean ->
                        if (continuation.isActive) continuation.resume(result)
                    }
                } else if (continuation.isActive) {
                    continuation.resume(false)
                }
            } else {
                continuation.resume(true)
            }
        }

        // Set whatever the outcome, including a denial, so the check is not repeated.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            AppPreferences.notificationPermissionChecked = true
        }
        // Only a granted or already-enabled result starts the notification bar service.
        if (granted) {
            activity.lifecycleScope.launch { StartupEvents.onNotificationEnabled() }
            NotificationBarService.start(activity)
        }
    }

    private fun showSpeedUnitDialog(continuation: CancellableContinuation<Boolean>) {
        // Lifecycle states are ordered, so this holds for DESTROYED, INITIALIZED and CREATED. In
        // those states the caller is resumed with false instead of a dialog being shown.
        if (activity.lifecycle.currentState < Lifecycle.State.STARTED) {
            continuation.resume(false)
            return
        }
        // Dismissing a reused dialog fires its dismiss listener, which still holds the previous
        // onUnitSelected. An earlier waiting caller is therefore resumed before the callback below
        // is replaced.
        dialog?.dismiss()
        if (dialog == null) {
            // 创建对话框
            dialog = SpeedUnitDialog(activity, R.style.base_dialog_theme).apply {
                // Bottom gravity, together with the full width set below, makes the dialog open as
                // a bottom sheet.
                window?.setGravity(Gravity.BOTTOM)
                window?.setWindowAnimations(R.style.bottom_dialog_theme)

                // 根据RTL设置布局
                if (RtlUtils.isRtl(AppGlobals.locale)) {
                    setContentView(R.layout.dialog_set_speed_unit_rtl)
                } else {
                    setContentView(R.layout.dialog_set_speed_unit)
                }

                // 获取视图引用
                titleView = findViewById<TextView>(R.id.titleView)
                kmhView = findViewById<TextView>(R.id.kmhView)
                mphView = findViewById<TextView>(R.id.mphView)
                knotView = findViewById<TextView>(R.id.knotView)
                sureView = findViewById<TextView>(R.id.sureView)
                val subTitle = findViewById<TextView>(R.id.subTitleView)

                // Null-safe, so a layout missing one of these views still builds; clicks are
                // routed through ViewClickUtils with the dialog as handler.
                kmhView?.let { ViewClickUtils.setOnClick(this, it) }
                mphView?.let { ViewClickUtils.setOnClick(this, it) }
                knotView?.let { ViewClickUtils.setOnClick(this, it) }
                sureView?.let { ViewClickUtils.setOnClick(this, it) }

                // Reassigning the attributes to the window applies the MATCH_PARENT width.
                window?.attributes?.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }?.let { window?.attributes = it }

                subTitle?.text = activity.resources.getString(
                    R.string.set_speed_unit_discription,
                    activity.resources.getString(2131952068)
                )
                val unit = activity.resources.getString(2131952625).lowercase(Locale.ROOT)
                val title = activity.resources.getString(R.string.initial_prompt, unit)

                // 应用字体样式
                try {
                    val typeface: Typeface? =
                        FontUtils.getFont(R.font.poppins_bold, activity) ?: Typeface.DEFAULT_BOLD
                    val spannable = SpannableStringBuilder().apply {
                        // The builder rebuilds the whole title around the first occurrence
                        // of unit. With a prefix of length 4 and a unit of length 2, kmStart is 4
                        // and kmEnd is 6, so both spans cover 4..6. If unit is absent, indexOf
                        // gives -1 and subSequence throws, so the catch shows the plain title.
                        append(title.subSequence(0, title.indexOf(unit)))
                        val kmStart = length
                        append(unit)
                        val kmEnd = length
                        append(title.subSequence(title.indexOf(unit) + unit.length, title.length))
                        typeface?.let {
                            if (kmEnd > kmStart) {
                                setSpan(CustomTypefaceSpan(it, 2), kmStart, kmEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        val color = ContextCompat.getColor(activity, R.color.text_color_00fff2)
                        if (kmEnd > kmStart) {
                            setSpan(
                                ForegroundColorSpan(color),
                                kmStart,
                                kmEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    titleView?.text = spannable
                } catch (e: Exception) {
                    titleView?.text = title
                }

                // 设置dismiss监听器
                setOnDismissListener {
                    onUnitSelected?.invoke(selectedUnit)
                }

                // Applied only when the dialog is first built; setCheckedUnit below then passes
                // the stored speed unit on every show.
                selectedUnit = SpeedAndDistanceUnitEnum.KMH
            }
        }

        // 设置回调
        dialog?.onUnitSelected = {
            if (continuation.isActive) continuation.resume(true)
        }

        dialog?.setCheckedUnit(AppSettings.unitSettings.speedUnit)
        dialog?.show()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {

                // Dismissing here also fires the dismiss listener, which resumes a pending startup
                // wait if its continuation is still active.
                dialog?.dismiss()
                dialog = null

                permissionFragment?.safeDismiss()
                permissionFragment = null

                // Unregistering lets the activity's lifecycle drop its reference to this manager.
                activity.lifecycle.removeObserver(this)
            }

            else -> Unit
        }
    }

}
