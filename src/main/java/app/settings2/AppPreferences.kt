/*
 * Persists app-wide settings in one kotpref-backed store: first-run and permission-prompt flags,
 * rate-dialog and upgrade-dialog state, notification flags, the in-app-purchase test value,
 * per-mode mileage totals and navigation usage counters. Each delegated property reads and writes
 * a single key, and the Flow values watch the same keys as the matching properties. Mileage is
 * routed by MoveModeEnum through when expressions. The second half only forwards to the delegated
 * properties under other names, so every alias reaches the same stored key as its target.
 */
package app.settings2

import androidx.datastore.kotpref.KotprefModel
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum

/**
 * Every value lives in the store named by storeName; kotprefName returns that name, so changing the
 * constant points all keys at a fresh, empty store.
 */
internal object AppPreferences : KotprefModel() {
    override val kotprefName: String get() = storeName

    const val storeName = "app_store"

    var showNotify by booleanPref("showNotify", false)

    /**
     * Watches the same "showNotify" key that the showNotify property writes.
     */
    val showNotifyFlow = booleanPrefFlow("showNotify", false)

    var isNewUser by booleanPref("is_new_user", false)

    /**
     * The setter is private, so outside code changes this flag through
     * showFirstPagePermissionDialog below.
     */
    var firstRequestLocationPermission by booleanPref("firstRequestLocationPermission", true)
        private set

    var firstRequestGPSPermission by booleanPref("firstRequestGPSPermission", true)
        private set

    /**
     * Stored under the key "firstOpenAppTime", which the firstOpenAppTime alias also reaches.
     * Renaming the key would make existing installs read the default 0.
     */
    var lastOpenAppTime by longPref("firstOpenAppTime", 0L)
        private set

    var firstBackFromEnd by booleanPref("firstBackFromEnd", true)

    var showRateDialogWhenFirstPause by booleanPref("showRateDialogWhenFirstPause", false)
        private set

    var showRateDialogWhenFirstEnd by booleanPref("showRateDialogWhenFirstEnd", false)

    var showRateDialogWhenSecondDay by booleanPref("showRateDialogWhenSecondDay", false)
    var lastRateDialogShowTime by longPref("lastRateDialogShowTime", 0L)
    var isGoToFeedbackFromRateDialog by booleanPref("isGoToFeedbackFromRateDialog", false)

    var appUpgradeUserNum by intPref("appUpgradeUserNum", 100000)
    var appUpgradeHideVersion4Tab by stringPref("upgradeAppHideVersion4Tab")
    var appUpgradeVersionCodeCache by intPref("appUpgradeVersionCodeCache", -1)
    var appUpgradeDialogShowTimes by intPref("appUpgradeDialogShowTimes", 0)

    /**
     * Without these annotations the JVM accessors would be getAppVersion4appUpgradeDialog and
     * setAppVersion4appUpgradeDialog, with a lower-case a.
     */
    @get:JvmName("getAppVersion4AppUpgradeDialog") @set:JvmName("setAppVersion4AppUpgradeDialog")
    var appVersion4appUpgradeDialog by intPref("appVersion4appUpgradeDialog", -1)

    var appUpgradeMethod by intPref("appUpgradeMethod", -1)

    var appUpgradeVersionCode4Install by intPref("appUpgradeVersionCode4Install", -1)


    var sendReminderNotify by booleanPref("sendReminderNotify", false)
        private set

    var receiveReminderNotify by booleanPref("receiveReminderNotify", false)

    var requestNotifyPermission by booleanPref("requestNotifyPermission", false)

    // 展示过 规划路线的弹窗
    var showedMapRoutePlanningDialog by booleanPref("showedMapRoutePlanningDialog_1", false)
        set

    // 用过地图
    var usedNav by booleanPref("usedMap", false)
        set

    var iapTestValue by stringPref("iap_test_value_123")

    var splashIapShowTime123 by stringPref("splashIapShowTime123")

    // 是否是首次安装的用户（一般为新用户）
    var isFirstInstallUser by booleanPref("isFirstInstallUser", false)

    /**
     * Defaults to true and has a private setter, so outside code writes it through
     * splashIapShow123.
     */
    var showSplashIap123 by booleanPref("show_splash_iap_123", true)
        private set

    var totalMillageBicycle by floatPref("total_millage_bicycle")
    var totalMillageMotorcycle by floatPref("total_millage_motorcycle")
    var totalMillageCar by floatPref("total_millage_car")
    var totalMillageWalking by floatPref("total_millage_walking")

    /**
     * These flows use the same keys as the four mileage properties above, so a setTotalMillage
     * call shows up on the matching flow.
     */
    val totalMillageBicycleFlow = floatPrefFlow("total_millage_bicycle")
    val totalMillageMotorcycleFlow = floatPrefFlow("total_millage_motorcycle")
    val totalMillageCarFlow = floatPrefFlow("total_millage_car")
    val totalMillageWalkingFlow = floatPrefFlow("total_millage_walking")

    /**
     * The when has no else branch, so it compiles only while these four cases cover every
     * MoveModeEnum value. A new mode needs its own key here, in setTotalMillage and in
     * totalMillageFlow.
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
    var navigationTodayUsageCount by intPref("navigation_today_usage_count", 0, true)

    var navigationLastResetDate by longPref("navigation_last_reset_date", 0L)

    var navigationTransportType by intPref("navigation_transport_type", 0)

    // 折扣开始时间，-1 表示未开始折扣
    var discountStartTime by longPref("discount_start_time", -1L)

    // ---- the same values under the names callers use ----

    @JvmField
    val instance: AppPreferences = this

    /**
     * Both instance and getInstance() return the object itself.
     */
    fun getInstance(): AppPreferences = this

    /** Read as "" until a test group is assigned. */
    val iapTestValue2: String get() = iapTestValue

    /**
     * The val iapTestValue2 already has a JVM getter named getIapTestValue2, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("readIapTestValue2")
    fun getIapTestValue2(): String = iapTestValue

    /**
     * Renamed because the iapTestValue property already has a setIapTestValue(String) setter.
     */
    @JvmName("setIapTestValueTo")
    fun setIapTestValue(value: String) { iapTestValue = value }

    /** The subscription test group (Y1/Y2/Y3) and the plan variant both come from the test value. */
    fun readSkuGroup(): String = iapTestValue

    fun readVariant(): String = iapTestValue

    fun getAppUpgradeVersionCodeCache2(): Int = appUpgradeVersionCodeCache

    /**
     * Renamed to avoid clashing with the setter of appUpgradeVersionCode4Install.
     */
    @JvmName("setAppUpgradeVersionCode4InstallTo")
    fun setAppUpgradeVersionCode4Install(versionCode: Int) { appUpgradeVersionCode4Install = versionCode }

    /**
     * Writes lastOpenAppTime, whose private setter is reachable from inside this object.
     */
    var firstOpenAppTime: Long
        get() = lastOpenAppTime
        set(value) { lastOpenAppTime = value }

    var usedMap: Boolean
        get() = usedNav
        set(value) { usedNav = value }

    /** Entering navigation counts as having used the map. */
    var navigationFirstUse: Boolean
        get() = usedNav
        set(value) { usedNav = value }

    var splashIapShow123: Boolean
        get() = showSplashIap123
        set(value) { showSplashIap123 = value }

    /**
     * The default setter name for isShowNotify would be setShowNotify, which is taken by
     * showNotify's setter.
     */
    @set:JvmName("setIsShowNotify")
    var isShowNotify: Boolean
        get() = showNotify
        set(value) { showNotify = value }

    /**
     * Clashes with showNotify's setter under its Kotlin name, so the JVM sees setShowNotifyTo
     * instead.
     */
    @JvmName("setShowNotifyTo")
    fun setShowNotify(show: Boolean) { showNotify = show }

    /** True until the first back press from the trip-end screen. */
    var isFirstBackPressed: Boolean
        get() = firstBackFromEnd
        set(value) { firstBackFromEnd = value }

    /** Opening the history detail from the trip-end screen arms the "rate after first end" rule. */
    fun setOpenedFromEnd(opened: Boolean) { showRateDialogWhenFirstEnd = opened }

    /** True until the first-page location permission explanation has been shown. */
    var showFirstPagePermissionDialog: Boolean
        get() = firstRequestLocationPermission
        set(value) { firstRequestLocationPermission = value }

    /**
     * The default setter name setFirstRequestGPSPermission is already used by the private setter
     * of firstRequestGPSPermission.
     */
    @set:JvmName("setIsFirstRequestGPSPermission")
    var isFirstRequestGPSPermission: Boolean
        get() = firstRequestGPSPermission
        set(value) { firstRequestGPSPermission = value }

    /** Set once the notification permission has been asked for at start, whatever the answer. */
    var notificationPermissionChecked: Boolean
        get() = requestNotifyPermission
        set(value) { requestNotifyPermission = value }

    /**
     * navigationTodayUsageCount2 and usageCount both read the same counter and expose no setter.
     */
    val navigationTodayUsageCount2: Int get() = navigationTodayUsageCount

    val usageCount: Int get() = navigationTodayUsageCount

    val discountStartTime2: Long get() = discountStartTime

    /**
     * These three forward to the functions above, so the routing from mode to key is defined in
     * one place.
     */
    fun getTotalMillage(moveModeEnum: MoveModeEnum): Float = totalMillage(moveModeEnum)

    fun setTotalMileage(moveModeEnum: MoveModeEnum, totalMillage: Float) = setTotalMillage(moveModeEnum, totalMillage)

    fun getTotalMillageFlow(moveModeEnum: MoveModeEnum) = totalMillageFlow(moveModeEnum)
}
