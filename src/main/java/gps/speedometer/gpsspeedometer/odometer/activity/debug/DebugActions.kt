package gps.speedometer.gpsspeedometer.odometer.activity.debug

import android.app.AlertDialog
import app.debug.Guide119ClickListener
import app.debug.NoOpDialogClickListener
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.dialog.NotificationRetainDialog
import app.net.http.SnackBarTask
import app.permission.PermissionManager
import app.settings2.AppPreferences
import app.settings2.DebugConfig
import app.settings2.updateSpeedUnitPreferences
import app.subscription.UpgradeNotification
import app.update.AppUpdateHelper
import app.update.UpdateListener
import billing.client.BillingClientManager
import callbacks.BillingCallback
import com.android.billingclient.api.Purchase
import common.AppSettings
import common.DebugConfigStore
import app.dialog.ThemeSettingsDialog
import app.dialog.DebugInputDialog
import debugtools.DebugInputHost
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.PermissionSettingsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.guide.GuideActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.launch
import common.MessageDisplay
import widget.EventListener

/*
 * The actions of the debug screens' rows. Each does what its row names, through the app's own
 * screens, dialogs and settings.
 */

/** "测试坐标数据插入": opens the screen that writes test trips into the trip store. */
class AddCoordinatesAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, DebugInsertDataActivity::class.java))
    }
}

/** "驾车随机速度": the two-value debug dialog; confirming stores the simulated driving-speed range. */
class DebugRateRangeAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val config = DebugConfigStore.config
        val dialog = DebugInputDialog(activity)
        dialog.setContentView(R.layout.debug_value_popup)
        dialog.firstField = dialog.findViewById(R.id.tv_first_value)
        dialog.secondField = dialog.findViewById(R.id.tv_second_value)
        dialog.cancelView = dialog.findViewById(R.id.btn_cancel)
        dialog.confirmView = dialog.findViewById(R.id.btn_confirm)
        dialog.confirmView?.setOnClickListener(dialog)
        dialog.cancelView?.setOnClickListener(dialog)
        dialog.window?.setGravity(android.view.Gravity.BOTTOM)
        dialog.host = DebugInputHost(activity)
        dialog.firstField?.text = config.lowSpeedThreshold.toString()
        dialog.secondField?.text = config.highSpeedThreshold.toString()
        dialog.show()
    }
}

/** "速度单位设置弹框": the app's speed-unit sheet; the unit confirmed is stored in the settings. */
class DebugSpeedUnitAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val dialog = app.dialog.SpeedUnitDialog(activity)
        dialog.listener = object : app.dialog.SpeedUnitDialog.UnitSelectionListener {
            override fun onUnitChanged(unit: SpeedAndDistanceUnitEnum) {}
            override fun onUnitConfirmed(unit: SpeedAndDistanceUnitEnum) {
                activity.lifecycleScope.launch { updateSpeedUnitPreferences(unit) }
            }
        }
        dialog.selectUnit(AppSettings.unit)
        dialog.show()
    }
}

/** "保活弹框（电池+自起）": the battery and auto-start protection page. */
class DebugAliveDialogAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, PermissionSettingsActivity::class.java))
    }
}

/** "保活弹框（只有电池）": the battery-whitelist guide of this phone's maker. */
class DebugKeepAliveAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val helper = PermissionManager.getInstance()
        helper.startPermissionGuide(activity, helper.protectInfo, -1)
    }
}

/** "权限设置页面（方案A/B）": the mock permission-settings page in style 0 or 1. */
class DebugPermissionSettingsAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, DebugPermissionSettingsActivity::class.java).putExtra("style", 0))
    }
}

class DebugPermissionSettingsBAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, DebugPermissionSettingsActivity::class.java).putExtra("style", 1))
    }
}

/** "广告测试": the ad test screen. */
class DebugAdListAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, DebugTestAdActivity::class.java))
    }
}

/** "前n次页面跳转不补弹" / "前n次测速结束不补弹". */
class DebugResetUpdateTimesAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() = activity.showSkipCountDialog(true)
}

class DebugResetSpeedUpdateTimesAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() = activity.showSkipCountDialog(false)
}

/** "显示通知权限请求弹框": the notification-permission request dialog. */
class DebugNotifyPermissionAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        ThemeSettingsDialog(activity).show()
    }
}

/** "通知权限挽留弹窗": the dialog that asks a user who refused notifications to keep them. */
class DebugNotifyDialogAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        NotificationRetainDialog(activity, object : NotificationRetainDialog.Listener {
            override fun onRetain(dialog: NotificationRetainDialog) = dialog.dismiss()
            override fun onDismiss(dialog: NotificationRetainDialog) = dialog.dismiss()
        }).show()
    }
}

/** Single-choice dialog over [labels]; the picked index goes to [onPick]. */
private fun DebugActivity.choose(title: String, labels: Array<String>, checked: Int, onPick: (Int) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setSingleChoiceItems(labels, checked) { dialog, which ->
            onPick(which)
            dialog.dismiss()
        }
        .show()
}

/** "新评分总开关": follow the remote setting (0), force on (1) or force off (2). */
class DebugNewRateSwitchAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val labels = arrayOf("跟随云控", "强制开", "强制关")
        activity.choose("新评分总开关(rate_use_new_logic)", labels, DebugConfig.debugNewRateSwitch) {
            DebugConfig.debugNewRateSwitch = it
            activity.setRowSubtitle(R.id.debug_new_rate_switch, labels[it])
        }
    }
}

/** "rate_resultBack1/2": on which result-back the rate prompt shows (0 follows the remote value). */
class DebugRateResultBack1Action(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val options = intArrayOf(0, 2, 3, 4)
        val checked = options.indexOf(DebugConfig.debugRateResultBack1).coerceAtLeast(0)
        activity.choose("个性化实验 rate_resultBack1", options.map { DebugActivity.formatOrdinal(it) }.toTypedArray(), checked) {
            DebugConfig.debugRateResultBack1 = options[it]
            activity.setRowSubtitle(R.id.debug_rate_result_back1, DebugActivity.formatOrdinal(options[it]))
        }
    }
}

class DebugRateResultBack2Action(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val options = intArrayOf(0, 6, 7, 8)
        val checked = options.indexOf(DebugConfig.debugRateResultBack2).coerceAtLeast(0)
        activity.choose("个性化实验 rate_resultBack2", options.map { DebugActivity.formatOrdinal(it) }.toTypedArray(), checked) {
            DebugConfig.debugRateResultBack2 = options[it]
            activity.setRowSubtitle(R.id.debug_rate_result_back2, DebugActivity.formatOrdinal(options[it]))
        }
    }
}

/** "应用更新弹窗": the app's update prompt; its button runs the update flow for the update last found. */
class DebugUpdateDialogAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        app.dialog.UpdatePromptDialog(activity, app.update.InAppUpdater()).show()
    }
}

/** "应用更新通知": the update notification. */
class DebugUpdateNoticeAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() = UpgradeNotification.show(activity)
}

/** "应用更新中...": the "downloaded, install" snack bar shown while an update is applied. */
class DebugUpdatingAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() = SnackBarTask(activity).run()
}

/** "应用更新失败": the update-failed notice. */
class DebugUpdateFailedAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() = MessageDisplay.show(activity, R.string.update_failed)
}

/** "使用立即/灵活更新": switches the in-app update mode. */
class DebugUpdateModeAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        DebugConfig.appUpgradeFlexible = !DebugConfig.appUpgradeFlexible
        activity.setRowSubtitle(R.id.debug_update_mode, if (DebugConfig.appUpgradeFlexible) "使用灵活更新" else "使用立即更新")
    }
}

/** "SnackBar通知". */
class DebugSnackNoticeAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() = SnackBarTask(activity).run()
}

/** "重置主动弹窗次数为0". */
class DebugResetDialogCountAction : EventListener {
    override fun onEvent() {
        AppPreferences.appUpgradeDialogShowTimes = 0
    }
}

/** "显示引导": the first-run guide. */
class DebugGuideConfigAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, GuideActivity::class.java))
    }
}

/** "IAP页测试": the main paywall. */
class DebugIapPageAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, IapTest119Activity::class.java))
    }
}

/** "IAP实验方案": none or plan 1-3, stored as "a<n>" in DebugConfig.debugTestValue. */
class DebugIapExpVersionsAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val value = DebugConfig.debugTestValue.orEmpty()
        val checked = if (value.length < 2) 0 else value[1].digitToIntOrNull() ?: 0
        activity.choose("IAP实验方案", arrayOf("无", "方案1", "方案2", "方案3"), checked) {
            DebugConfig.debugTestValue = if (it == 0) "" else "a$it"
        }
    }
}

/** The "IAP页面" header row: nothing to do. */
class NoOpAction : EventListener {
    override fun onEvent() {}
}

/** "启动IAP": the splash paywall as shown at start. */
class DebugIapStartAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, Test119SplashIapActivity::class.java).putExtra("from", 0))
    }
}

/** "引导IAP": the guide paywall with (0) or without (1) a trial. */
class DebugIapFindAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        AlertDialog.Builder(activity).setTitle("引导IAP测试")
            .setSingleChoiceItems(arrayOf("有试用", "无试用"), 0, Guide119ClickListener(activity)).show()
    }
}

/** "引导页测试": the first-run guide pages. */
class DebugAdSpeedAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, GuideActivity::class.java))
    }
}

/** "折扣页测试" / "折扣页动效测试": the discount paywall. */
class DebugInterstitialAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, IapTestDiscount119Activity::class.java))
    }
}

class DebugBtnSwitchVersionAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, IapTestDiscount119Activity::class.java).putExtra("from", 1))
    }
}

/**
 * "清除一次性购买": looks up the lifetime purchases with the billing client. The purchases are
 * only listed: nothing here grants or keeps a purchase.
 */
class DebugClearPurchaseAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        BillingClientManager.getInstance().queryPurchases(activity, object : BillingCallback {
            override fun onQueryPurchaseResult(p1: ArrayList<Purchase?>?) {
                val lifetime = p1.orEmpty().filterNotNull().filter { p -> p.products.any { it.startsWith("speedometer.lifetime.") } }
                MessageDisplay.show(activity, "一次性购买: ${lifetime.size}")
            }

            override fun onInitFailed(p1: String?) = MessageDisplay.show(activity, p1 ?: "billing init failed")

            override fun onError(p1: String?) = MessageDisplay.show(activity, p1 ?: "billing error")
        })
    }
}

/** "导航次数限制弹窗": the paywall a user reaches at the daily navigation limit. */
class DebugNavigationLimitDialogAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, IapTest119Activity::class.java))
    }
}

class DebugNavigationLimitAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        activity.startActivity(Intent(activity, IapTestDiscount119Activity::class.java))
    }
}

/** "string 文案": lists the paywall copy strings. */
class DebugStringTextAction(private val activity: DebugActivity) : EventListener {
    override fun onEvent() {
        val texts = arrayOf(
            activity.getString(R.string.iap_purchase_restore_success),
            activity.getString(R.string.iap_purchase_failed),
            activity.getString(R.string.iap_purchase_canceled),
        )
        AlertDialog.Builder(activity).setTitle("文案").setItems(texts, NoOpDialogClickListener()).show()
    }
}
