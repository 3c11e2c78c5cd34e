package app.settings2

import O1.a
import O1.c
import O1.d
import O1.d_2
import O1.f
import Q1.f_2
import Q1.g_2
import androidx.annotation.VisibleForTesting
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum

/**
 * Every value lives in the store named by storeName; b() returns that name, so changing the
 * constant points all keys at a fresh, empty store.
 */
internal object AppPreferences : d_2<AppPreferences>() {
    override fun b(): String = storeName

    const val storeName = "app_store"

    var showNotify by a("showNotify", false)

    val showNotifyFlow by P1.g_2(e, false, A0.t_2(), P1.h_2)

    var isNewUser by a("is_new_user", false)
        private set

    var firstRequestLocationPermission by a("firstRequestLocationPermission", true)
        private set

    var firstRequestGPSPermission by a("firstRequestGPSPermission", true)
        private set

    /**
     * The property name and the stored key differ; the key "firstOpenAppTime" is what persists, so
     * renaming it would lose saved values.
     */
    var lastOpenAppTime by d("firstOpenAppTime", 0L)
        private set

    var firstBackFromEnd by a("firstBackFromEnd", true)
        private set

    var showRateDialogWhenFirstPause by a("showRateDialogWhenFirstPause", false)
        private set

    var showRateDialogWhenFirstEnd by a("showRateDialogWhenFirstEnd", false)

    var showRateDialogWhenSecondDay by a("showRateDialogWhenSecondDay", false)
        private set
    var lastRateDialogShowTime by d("lastRateDialogShowTime", 0L)
        private set
    var isGoToFeedbackFromRateDialog by a("isGoToFeedbackFromRateDialog", false)
        private set

    var appUpgradeUserNum by c("appUpgradeUserNum", 100000)
        private set
    var appUpgradeHideVersion4Tab by f("upgradeAppHideVersion4Tab")
        private set
    var appUpgradeVersionCodeCache by c("appUpgradeVersionCodeCache", -1)
    var appUpgradeDialogShowTimes by c("appUpgradeDialogShowTimes", 0)

    var appVersion4appUpgradeDialog by c("appVersion4appUpgradeDialog", -1)
        private set

    var appUpgradeMethod by c("appUpgradeMethod", -1)

    var appUpgradeVersionCode4Install by c("appUpgradeVersionCode4Install", -1)


    var sendReminderNotify by a("sendReminderNotify", false)
        private set

    var receiveReminderNotify by a("receiveReminderNotify", false)
        private set

    var requestNotifyPermission by a("requestNotifyPermission", false)
        private set

    // 展示过 规划路线的弹窗
    var showedMapRoutePlanningDialog by a("showedMapRoutePlanningDialog_1", false)
        set

    // 用过地图
    var usedNav by a("usedMap", false)
        set

    var iapTestValue by f("iap_test_value_123")

    var splashIapShowTime123 by f("splashIapShowTime123")
        @VisibleForTesting
        private set

    // 是否是首次安装的用户（一般为新用户）
    var isFirstInstallUser by a("isFirstInstallUser", false)
        private set

    var showSplashIap123 by a("show_splash_iap_123", true)
        private set

    var totalMillageBicycle by f_2("total_millage_bicycle")
    var totalMillageMotorcycle by f_2("total_millage_motorcycle")
    var totalMillageCar by f_2("total_millage_car")
    var totalMillageWalking by f_2("total_millage_walking")

    /**
     * Each flow reads the same key as the matching totalMillage property, so a write through that
     * property shows up on the flow.
     */
    val totalMillageBicycleFlow = e("total_millage_bicycle")
    val totalMillageMotorcycleFlow = e("total_millage_motorcycle")
    val totalMillageCarFlow = e("total_millage_car")
    val totalMillageWalkingFlow = e("total_millage_walking")

    /**
     * The when covers every MoveModeEnum value; adding a mode requires a new key here and in
     * setTotalMillage and totalMillageFlow.
     */
    fun totalMillage(moveModeEnum: MoveModeEnum) = when (moveModeEnum) {
        MoveModeEnum.Cycling -> totalMillageBicycle
        MoveModeEnum.Motorcycle -> totalMillageMotorcycle
        MoveModeEnum.Driving -> totalMillageCar
        MoveModeEnum.Walking -> totalMillageWalking
    }

    fun setTotalMillage(moveModeEnum: MoveModeEnum, totalMillage: Float) {
        when (moveModeEnum) {
            MoveModeEnum.Cycling -> totalMillageBicycle = totalMillage
            MoveModeEnum.Motorcycle -> totalMillageMotorcycle = totalMillage
            MoveModeEnum.Driving -> totalMillageCar = totalMillage
            MoveModeEnum.Walking -> totalMillageWalking = totalMillage
        }
    }

    fun totalMillageFlow(moveModeEnum: MoveModeEnum) = when (moveModeEnum) {
        MoveModeEnum.Cycling -> totalMillageBicycleFlow
        MoveModeEnum.Motorcycle -> totalMillageMotorcycleFlow
        MoveModeEnum.Driving -> totalMillageCarFlow
        MoveModeEnum.Walking -> totalMillageWalkingFlow
    }

    // 导航使用统计相关字段
    var navigationTodayUsageCount by g_2("navigation_today_usage_count", 0, true)
        private set

    var navigationLastResetDate by d("navigation_last_reset_date", 0L)
        private set

    /**
     * Defaults to 0 when nothing has been stored.
     */
    var navigationTransportType by c("navigation_transport_type", 0)
        private set

    // 折扣开始时间，-1 表示未开始折扣
    var discountStartTime by d("discount_start_time", -1L)
        private set
}
