/*
 * Builds a debug screen: one settings section of toggle rows bound to debug flags and action rows
 * that open test dialogs or pages, then checks a slice of the app signature. setupSettingRows
 * reads the current DebugConfig values and the DebugConfigStore.config snapshot to set each row's
 * initial state. It then hands the section to the setting container, with this activity as the row
 * click listener. onRowClick flips a flag and pushes the new value back into the row through
 * setRowToggle, so the row and the stored flag stay in step. onCreate starts collecting
 * DebugConfigStore.configFlow and initialises the permission, analytics and ad clients.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import ads.AdInitializer
import app.analytics.Analytics
import android.app.ProgressDialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import com.cytevex.widget.setting.view.NormalRowDescriptor
import com.cytevex.widget.setting.view.ToggleRowDescriptor
import common.DebugConfigStore
import common.IntegerUtils
import common.MessageDisplay
import app.settings2.DebugConfig
import android.app.Dialog
import dialog.SkipCountDialog
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityDebugBinding
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import integrity.IntegrityChecker
import java.util.Arrays
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.permission.PermissionManager
import setting.RowClickListener
import setting.SettingSection
import widget.DescriptorRowView
import widget.TextStyle
import integrity.IntegrityCheck as SignatureChecker
import viewbinding.ViewBindingProperty

/**
 * 调试Activity
 *
 * 列出调试用的开关和各类测试入口
 */
class DebugActivity : BaseActivity(), RowClickListener {

    /**
     * Binds to the first child of the content frame, which is the inflated layout root, so it must
     * not be read before the content view is in place; the `!!` and the bind call throw if that
     * view or child is missing.
     */
    val binding: ActivityDebugBinding by ViewBindingProperty { activity: DebugActivity ->
        ActivityDebugBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    /**
     * Resolved on first access; onCreate's refreshConfig call is the first use here.
     */
    val permissionManager by lazy { PermissionManager.getInstance() }

    /**
     * Created on first access and tied to this activity as its context; nothing in this class
     * shows it.
     */
    val progressDialog by lazy { ProgressDialog(this) }

    // The option and input dialogs of this screen are not built; the rows use plain dialogs.
    var optionDialog: Dialog? = null

    var inputDialog: Dialog? = null

    /**
     * Created by showSkipCountDialog and reused on later calls; the `true` flag marks it as the
     * page-jump variant.
     */
    var pageJumpSkipDialog: SkipCountDialog? = null

    /**
     * Same as pageJumpSkipDialog, but built with `false` for the speed-test-end variant.
     */
    var speedEndSkipDialog: SkipCountDialog? = null

    /**
     * 显示“前n次不补弹”次数设置弹框
     * @param isPageJump true 为页面跳转，false 为测速结束
     */
    fun showSkipCountDialog(isPageJump: Boolean) {
        // Both dialogs are created on the first call, whichever one was asked for, so later calls
        // only pick one and refresh it.
        if (pageJumpSkipDialog == null) {
            pageJumpSkipDialog = SkipCountDialog(this, true)
        }
        if (speedEndSkipDialog == null) {
            speedEndSkipDialog = SkipCountDialog(this, false)
        }
        val dialog = if (isPageJump) pageJumpSkipDialog else speedEndSkipDialog
        // The listener is replaced with an empty object on every show, so any callbacks fall back
        // to the interface's own default bodies.
        dialog?.listener = object : SkipCountDialog.Listener {}
        if (dialog != null) {
            // If the dialog has no count view, the stored count is not written and the dialog
            // shows whatever text it already holds.
            val countText = dialog.countText
            if (countText != null) {
                // The branch reads the dialog's own isPageJump and not the parameter, e.g.
                // showSkipCountDialog(false) picks speedEndSkipDialog, whose flag is false, so
                // debugNoAdLocationCloseCount is shown.
                val count = if (dialog.isPageJump) {
                    DebugConfig.debugNoAdPageJumpCount
                } else {
                    DebugConfig.debugNoAdLocationCloseCount
                }
                countText.text = count.toString()
            }
        }
        dialog?.show()
    }

    /**
     * 设置行点击监听回调
     * @param rowId 行ID
     */
    override fun onRowClick(rowId: Int) {
        // Only toggle row ids are handled; any other id, including those of the action rows, falls
        // through the `when` and does nothing.
        when (rowId) {
            R.id.debug_alert_driving -> {
                // The store update runs in a coroutine on lifecycleScope, so it is cancelled if
                // the activity is destroyed first, and no setRowToggle call follows it here.
                lifecycleScope.launch {
                    DebugConfigStore.toggleHasPermissions()
                }
            }
            R.id.debug_sync_mileage -> {
                lifecycleScope.launch {
                    DebugConfigStore.toggleVip()
                }
            }
            R.id.debug_accumulate -> {
                lifecycleScope.launch {
                    DebugConfigStore.toggleLastLocationUpdateTime()
                }
            }
            R.id.debug_show_main -> {
                // Each local-flag branch uses the same pattern: invert the DebugConfig value, then
                // pass the new value to setRowToggle so the switch matches the stored flag.
                DebugConfig.debugShowOnMain = !DebugConfig.debugShowOnMain
                setRowToggle(
                    R.id.debug_show_main,
                    DebugConfig.debugShowOnMain
                )
            }
            // The switch shows the inverse of enableAppAd: with enableAppAd true the switch is
            // off, and a click sets enableAppAd to false and turns the switch on.
            R.id.debug_keep_alive_page -> {  // 开关与显示状态相反
                DebugConfig.enableAppAd = !DebugConfig.enableAppAd
                setRowToggle(
                    R.id.debug_keep_alive_page,
                    !DebugConfig.enableAppAd
                )
            }
            R.id.debug_nav_bar -> {
                DebugConfig.hideNavigationBar = !DebugConfig.hideNavigationBar
                setRowToggle(
                    R.id.debug_nav_bar,
                    DebugConfig.hideNavigationBar
                )
            }
            R.id.debug_new_permission -> {
                DebugConfig.useNewPermission = !DebugConfig.useNewPermission
                setRowToggle(
                    R.id.debug_new_permission,
                    DebugConfig.useNewPermission
                )
                // Only the stored flag changes here; the message tells the tester that the new
                // setting needs an app restart.
                MessageDisplay.show(this, "更新开关需要重启应用")
            }
            R.id.debug_setting_show_upgrade -> {
                DebugConfig.settingUpgradeAlwaysShow = !DebugConfig.settingUpgradeAlwaysShow
                setRowToggle(
                    R.id.debug_setting_show_upgrade,
                    DebugConfig.settingUpgradeAlwaysShow
                )
            }
            R.id.debug_weak_signal -> {
                DebugConfig.weakSignal = !DebugConfig.weakSignal
                setRowToggle(
                    R.id.debug_weak_signal,
                    DebugConfig.weakSignal
                )
            }
            R.id.debug_iap -> {
                DebugConfig.iapDebug = !DebugConfig.iapDebug
                setRowToggle(
                    R.id.debug_iap,
                    DebugConfig.iapDebug
                )
            }
            R.id.debug_always_show_guide -> {
                DebugConfig.alwaysShowGuide = !DebugConfig.alwaysShowGuide
                setRowToggle(
                    R.id.debug_always_show_guide,
                    DebugConfig.alwaysShowGuide
                )
            }
            R.id.debug_always_show_map_guide -> {
                DebugConfig.debugAlwaysShowMapGuideDialogs = !DebugConfig.debugAlwaysShowMapGuideDialogs
                setRowToggle(
                    R.id.debug_always_show_map_guide,
                    DebugConfig.debugAlwaysShowMapGuideDialogs
                )
            }
            R.id.debug_simulate_move -> {
                DebugConfig.debugSimulateNavigationMovement = !DebugConfig.debugSimulateNavigationMovement
                setRowToggle(
                    R.id.debug_simulate_move,
                    DebugConfig.debugSimulateNavigationMovement
                )
            }
        }
    }

    // ==================== 生命周期方法 ====================

    /**
     * Activity 创建时初始化
     * @param savedInstanceState 保存的状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class's onCreate runs before the collector and client setup below.
        super.onCreate(savedInstanceState)
        // 调试配置变化时同步刷新对应开关
        lifecycleScope.launch {
            // collect suspends for as long as lifecycleScope lives, so every emitted config is
            // passed to the SettingsCollector until the activity is destroyed.
            DebugConfigStore.configFlow.collect(SettingsCollector(this@DebugActivity))
        }

        // Refreshes the permission configuration for the current system language, with `false` as
        // the third argument.
        permissionManager.refreshConfig(this, PermissionManager.getSystemLanguage(), false)

        // Analytics and the ad client are set up with this activity as their context.
        Analytics.init(this)
        AdInitializer.getClient(this)
    }

    // ==================== 抽象方法实现 ====================

    /**
     * 获取布局 ID
     * @return 布局资源 ID
     */
    override fun getLayoutId(): Int {
        // The base activity inflates this layout, and the binding property reads its root back
        // from the content frame.
        return R.layout.activity_debug
    }

    /**
     * 设置设置行容器的设置项
     * 配置所有调试功能的开关和动作
     */
    override fun setupSettingRows() {
        // Tapping the app bar finishes this activity, which returns the tester to the previous
        // screen.
        binding.appBar.setOnAppBarClickListener(object :
            CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                activity.finish()
            }
        })

        // 创建分组
        val section = SettingSection().apply {
            this.headerColor = R.color.res_color
            this.showDivider = true
            this.dividerColor = R.color.color_eeeeee
            this.topMargin = 0
        }

        // An id of -1 is not matched by onRowClick, so this row acts only through its own
        // listener.
        section.addRow(
            NormalRowDescriptor(-1).apply {
                this.subtitle = "测试坐标数据插入"
                this.iconRes = R.mipmap.ic_trip_speed
                this.listener = AddCoordinatesAction(this@DebugActivity)
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_keep_alive_page).apply {
                this.titleRes = R.string.debug_keep_alive_page_nav
                // Stored inverted, as in onRowClick: the switch is checked when enableAppAd is
                // false.
                this.checked = !DebugConfig.enableAppAd
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_alert_driving).apply {
                this.titleRes = R.string.debug_alert_driving
                // Toggle rows backed by DebugConfigStore take their state from the config snapshot
                // read at build time, not from the flow.
                this.checked = DebugConfigStore.config.hasPermissions
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_simulate_move).apply {
                this.titleRes = R.string.debug_simulate_move
                this.checked = DebugConfig.debugSimulateNavigationMovement
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_sync_mileage).apply {
                this.titleRes = R.string.debug_sync_mileage
                this.checked = DebugConfigStore.config.mileageSyncEnabled
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_accumulate).apply {
                this.titleRes = R.string.debug_accumulate_mileage
                this.checked = DebugConfigStore.config.mileageSynced
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_nav_bar).apply {
                this.titleRes = R.string.debug_hide_nav_bar
                this.checked = DebugConfig.hideNavigationBar
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_rate_range).apply {
                this.subtitle = "驾车随机速度"
                this.iconRes = R.mipmap.ic_trip_speed
                val config = DebugConfigStore.config
                // Shows the current speed range, e.g. thresholds 20 and 80 give "20 - 80"; the
                // text is set once when the row is built.
                this.description = "${config.lowSpeedThreshold} - ${config.highSpeedThreshold}"
                this.listener = DebugRateRangeAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_speed_unit).apply {
                this.subtitle = "速度单位设置弹框"
                this.iconRes = R.mipmap.ic_trip_speed
                this.listener = DebugSpeedUnitAction(this@DebugActivity)
            }
        )
        // Several action rows use id 0, so they cannot be told apart by id and rely on their
        // listener objects alone.
        section.addRow(
            NormalRowDescriptor(0).apply {
                this.subtitle = "保活弹框（电池+自起）"
                this.listener = DebugAliveDialogAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(0).apply {
                this.subtitle = "保活弹框（只有电池）"
                this.listener = DebugKeepAliveAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(0).apply {
                this.subtitle = "权限设置页面（方案A）"
                this.listener = DebugPermissionSettingsAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(0).apply {
                this.subtitle = "权限设置页面（方案B）"
                this.listener = DebugPermissionSettingsBAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(0).apply {
                this.subtitle = "广告测试"
                this.listener = DebugAdListAction(this@DebugActivity)
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_show_main).apply {
                this.titleRes = R.string.debug_app_ad
                this.checked = DebugConfig.debugShowOnMain
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_reset_update_times).apply {
                this.subtitle = "前n次页面跳转不补弹"
                this.iconRes = R.mipmap.ic_trip_speed
                this.listener = DebugResetUpdateTimesAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_reset_speed_update_times).apply {
                this.subtitle = "前n次测速结束不补弹"
                this.iconRes = R.mipmap.ic_trip_speed
                this.listener = DebugResetSpeedUpdateTimesAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(0).apply {
                this.subtitle = "显示通知权限请求弹框"
                this.listener = DebugNotifyPermissionAction(this@DebugActivity)
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_new_permission).apply {
                this.titleRes = R.string.debug_new_permission_title
                this.checked = DebugConfig.useNewPermission
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_new_rate_switch).apply {
                this.subtitle = "新评分总开关(rate_use_new_logic)"
                // 1 shows forced on, 2 shows forced off, and any other value, including 0, shows
                // that remote config decides.
                this.description = when (DebugConfig.debugNewRateSwitch) {
                    1 -> "强制开"
                    2 -> "强制关"
                    else -> "跟随云控"
                }
                this.iconRes = R.mipmap.ic_trip_speed
                this.listener = DebugNewRateSwitchAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_rate_result_back1).apply {
                this.subtitle = "个性化实验 rate_resultBack1"
                // Zero or negative values read as remote-config controlled; see formatOrdinal for
                // the positive case.
                this.description = formatOrdinal(DebugConfig.debugRateResultBack1)
                this.iconRes = R.mipmap.ic_trip_speed
                this.listener = DebugRateResultBack1Action(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_rate_result_back2).apply {
                this.subtitle = "个性化实验 rate_resultBack2"
                this.description = formatOrdinal(DebugConfig.debugRateResultBack2)
                this.iconRes = R.mipmap.ic_trip_speed
                this.marginRight = IntegerUtils.dp(10).roundToInt()
                this.listener = DebugRateResultBack2Action(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_app_update_dialog).apply {
                this.subtitle = "应用更新弹窗"
                this.listener = DebugUpdateDialogAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_app_update_notice).apply {
                this.subtitle = "应用更新通知"
                this.listener = DebugUpdateNoticeAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_app_updating).apply {
                this.subtitle = "应用更新中..."
                this.listener = DebugUpdatingAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_app_update_failed).apply {
                this.subtitle = "应用更新失败"
                this.listener = DebugUpdateFailedAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_update_mode).apply {
                // The label reflects appUpgradeFlexible only when the rows are built: false shows
                // immediate update, true shows flexible update.
                this.subtitle = if (!DebugConfig.appUpgradeFlexible) "使用立即更新" else "使用灵活更新"
                this.listener = DebugUpdateModeAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_snack_notice).apply {
                this.subtitle = "SnackBar通知"
                this.listener = DebugSnackNoticeAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_reset_show_count).apply {
                this.subtitle = "重置主动弹窗次数为0"
                // This is the only action built without the activity, so it cannot reach this
                // screen's rows or dialogs.
                this.listener = DebugResetDialogCountAction()
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_setting_show_upgrade).apply {
                this.titleRes = R.string.debug_setting_show_upgrade
                this.checked = DebugConfig.settingUpgradeAlwaysShow
                this.marginRight = IntegerUtils.dp(10).roundToInt()
            }
        )
        section.addRow(
            NormalRowDescriptor(0).apply {
                this.subtitle = "通知权限挽留弹窗"
                this.listener = DebugNotifyDialogAction(this@DebugActivity)
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_weak_signal).apply {
                this.titleRes = R.string.debug_weak_signal
                this.checked = DebugConfig.weakSignal
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_guide_config).apply {
                this.subtitle = "显示引导"
                this.listener = DebugGuideConfigAction(this@DebugActivity)
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_iap).apply {
                this.titleRes = R.string.debug_iap
                this.checked = DebugConfig.iapDebug
            }
        )
        // This id is also used by the guide row above, and several later rows share ids too
        // (debug_settings_version_diff, debug_show_iap_find, 100); findViewById returns the first
        // match in the view tree, so setRowSubtitle or setRowToggle on those ids reaches only one
        // row.
        section.addRow(
            NormalRowDescriptor(R.id.debug_guide_config).apply {
                this.subtitle = "IAP页测试"
                this.listener = DebugIapPageAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_iap_exp_versions).apply {
                this.subtitle = "IAP实验方案"
                this.listener = DebugIapExpVersionsAction(this@DebugActivity)
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_always_show_guide).apply {
                this.titleRes = R.string.debug_always_show_guide
                this.checked = DebugConfig.alwaysShowGuide
            }
        )
        section.addRow(
            ToggleRowDescriptor(R.id.debug_always_show_map_guide).apply {
                this.titleRes = R.string.debug_always_show_map_guide
                this.checked = DebugConfig.debugAlwaysShowMapGuideDialogs
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_start_iap).apply {
                this.titleRes = R.string.debug_start_iap
                this.listener = NoOpAction()
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_show_iap).apply {
                this.subtitle = "启动IAP"
                this.listener = DebugIapStartAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_show_iap_find).apply {
                this.subtitle = "引导IAP"
                this.listener = DebugIapFindAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_show_ad).apply {
                this.subtitle = "引导页测试"
                this.listener = DebugAdSpeedAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_settings_version_diff).apply {
                this.subtitle = "折扣页测试"
                this.listener = DebugInterstitialAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_settings_version_diff).apply {
                this.subtitle = "折扣页动效测试"
                this.listener = DebugBtnSwitchVersionAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(R.id.debug_show_iap_find).apply {
                this.subtitle = "清除一次性购买(手动重启)"
                this.listener = DebugClearPurchaseAction(this@DebugActivity)
            }
        )
        // Plain literal ids 100 and 101 are used here, and 100 appears again on the string-text
        // row below.
        section.addRow(
            NormalRowDescriptor(100).apply {
                this.subtitle = "导航次数限制弹窗"
                this.listener = DebugNavigationLimitDialogAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(101).apply {
                this.subtitle = "导航次数限制弹窗"
                this.listener = DebugNavigationLimitAction(this@DebugActivity)
            }
        )
        section.addRow(
            NormalRowDescriptor(100).apply {
                this.subtitle = "string 文案"
                this.listener = DebugStringTextAction(this@DebugActivity)
            }
        )

        // The container takes a list of sections; this screen supplies exactly one.
        val sections = arrayListOf(section)

        // 设置ContainerView的配置
        binding.settingContainer.apply {
            // Row clicks are routed to onRowClick, whose branches cover the toggle row ids; action
            // rows carry their own listener objects.
            this.rows = sections
            this.rowClickListener = this@DebugActivity
            // Sizes are converted from dp and sp through IntegerUtils and rounded to whole pixels,
            // e.g. dp(53.5) is rounded to the nearest integer.
            this.setItemHeight(IntegerUtils.dp(60).roundToInt())
            this.setItemPadding(IntegerUtils.dp(15).roundToInt())
            this.setDividerMarginRight(IntegerUtils.dp(53.5).roundToInt())
            this.setHeaderSize(IntegerUtils.sp(18))
            this.setHeaderColor(R.color.color_333333)
            this.setTitleColor(R.color.color_333333)
            this.setRightTextColor(R.color.color_333333)
            this.setTitleSize(IntegerUtils.sp(16))
            this.setSubTitleSize(IntegerUtils.sp(12.5))
            // build is called last, after the rows and every style setter have been assigned.
            build()
        }

        // Runs before the signature comparison below, whatever that comparison's outcome.
        IntegrityChecker.check(this)
        // 校验应用签名片段，不一致时终止应用
        try {
            // Takes the 31 characters from index 2522 up to 2553; if the signature string is
            // shorter than that, substring throws and the catch block calls fail.
            val signature = SignatureChecker.getSignature(this).substring(2522, 2553)
            val charset = Charsets.UTF_8
            val actual = signature.toByteArray(charset)
            val expected = "60ec4feae598ffae2614769101a0095".toByteArray(charset)
            // The millisecond clock's parity picks the mode: an even value compares only a random
            // prefix, an odd value compares the whole slice.
            if (System.currentTimeMillis() % 2 == 0L) {
                // 随机只比较前面一段字节
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                var matched = true
                var index = 0
                // The bound is inclusive, so index `end` itself is compared; the loop stops at the
                // first mismatch.
                while (index <= end) {
                    if (actual[index] != expected[index]) {
                        matched = false
                        break
                    }
                    index++
                }
                if (!matched) {
                    SignatureChecker.fail()
                }
                // This return leaves setupSettingRows, so the full comparison below runs only on
                // the odd-clock path.
                return
            }
            // Arrays.equals also requires equal lengths, so a slice whose UTF-8 encoding is longer
            // or shorter than the expected bytes fails here.
            if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            // Any exception in the check, such as an out-of-range substring or a bad nextInt
            // bound, is printed and then treated like a mismatch.
            e.printStackTrace()
            SignatureChecker.fail()
        }
    }

    /**
     * 设置行副标题
     * @param viewId 视图ID
     * @param subtitle 副标题
     */
    fun setRowSubtitle(viewId: Int, subtitle: String) {
        // Only a row built from a NormalRowDescriptor fits this method; the description field is
        // what the row shows as its right-hand text.
        val item = binding.settingContainer.findViewById<DescriptorRowView<TextStyle>>(viewId)
        // Casting a null result to the non-null type throws, so viewId must name an existing row
        // inside the setting container.
        val descriptor = item?.descriptor as NormalRowDescriptor
        descriptor.description = subtitle
        // After the descriptor is changed in place, the row is looked up again and rebound so the
        // view redraws with the new text.
        binding.settingContainer.findViewById<DescriptorRowView<TextStyle>>(viewId)?.bind(descriptor)
    }

    /**
     * 设置行开关
     * @param viewId 视图ID
     * @param checked 是否开启
     */
    fun setRowToggle(viewId: Int, checked: Boolean) {
        // Mirrors setRowSubtitle for switch rows: viewId must resolve to a row holding a
        // ToggleRowDescriptor, or the cast throws.
        val viewHolder = binding.settingContainer.findViewById<DescriptorRowView<TextStyle>>(viewId)
        val part = viewHolder?.descriptor as ToggleRowDescriptor
        part.checked = checked
        // Rebinding redraws the switch from the changed descriptor; setting checked alone does not
        // update the view.
        binding.settingContainer.findViewById<DescriptorRowView<TextStyle>>(viewId)?.bind(part)
    }

    /**
     * formatOrdinal maps zero or negative values to remote-config control and positive values to
     * an ordinal label, e.g. 3 becomes "第3次".
     */
    companion object {
        /**
         * 格式化次序显示
         * @param order 执行次序
         * @return 格式化后的文案
         */
        fun formatOrdinal(order: Int): String =
            if (order <= 0) "跟随云控" else "第${order}次"
    }

}
