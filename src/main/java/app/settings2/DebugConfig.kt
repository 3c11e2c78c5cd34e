/*
 * Holds debug and test switches as one object backed by stored preferences. Each private ...Pref
 * field is a preference object, and the public var next to it reads and writes through that object
 * via Kotlin's by delegation. Preferences are made in two ways: through PreferenceModel factory
 * calls given this object, or through direct BooleanPreference, IntPreference and StringPreference
 * constructors. isDebug reads no stored value; it tests FLAG_DEBUGGABLE in the application's
 * flags. If applicationOrNull gives null, or there is no applicationInfo, flags count as 0 and the
 * result is false.
 */
package app.settings2

import preference.BooleanPreference
import preference.IntPreference
import preference.StringPreference
import storage.PreferenceModel
import storage.TypedPreferenceModel

internal object DebugConfig : TypedPreferenceModel<DebugConfig>() {
    /**
     * storeName is a getter, so every read gives the literal "debug". Changing the literal changes
     * the store name this model reports for every field below.
     */
    override val storeName: String get() = "debug"

    /**
     * Only this field, isSupportSubscriptionsPref and debugIapTrail are made with the
     * PreferenceModel factories bound to this object. Every other setting here builds its
     * preference type directly.
     */
    private val adDebugConfigPref = PreferenceModel.stringPreference(this, "ad_debug_config")
    var adDebugConfig by adDebugConfigPref

    private val debugShowOnMainPref = BooleanPreference("debugShowOnMain", false, true)

    /** Debug screen: purchases end at once as bought (debugPurchased). */
    var isDebugPurchase by BooleanPreference("is_debug_purchase", false, true)
    /**
     * debugPurchased and isDebugPurchase each have their own key, so writing one leaves the other
     * unchanged.
     */
    var debugPurchased by BooleanPreference("debug_purchased", false, true)
    var debugShowOnMain by debugShowOnMainPref

    /**
     * These counters are Int values. An increment such as debugNoAdPageJumpCount++ calls getValue
     * and then setValue on the delegate, as two separate steps.
     */
    private val debugNoAdPageJumpCountPref = IntPreference("debug_no_ad_page_jump", 0, true)
    var debugNoAdPageJumpCount by debugNoAdPageJumpCountPref

    private val debugNoAdLocationCloseCountPref = IntPreference("debug_no_ad_location_close", 0, true)
    var debugNoAdLocationCloseCount by debugNoAdLocationCloseCountPref

    private val enableAppAdPref = BooleanPreference("enable_app_ad", true, true)
    var enableAppAd by enableAppAdPref

    private val hideNavigationBarPref = BooleanPreference("hide_navigation_bar", true, true)
    var hideNavigationBar by hideNavigationBarPref

    private val useNewPermissionPref = BooleanPreference("use_new_permission", false, true)
    var useNewPermission by useNewPermissionPref

    private val useNewRatePref = BooleanPreference("use_new_rate", false, true)
    var useNewRate by useNewRatePref

    private val debugNewRateSwitchPref = IntPreference("debug_new_rate_switch", 0, true)
    var debugNewRateSwitch by debugNewRateSwitchPref

    private val debugRateResultBack1Pref = IntPreference("debug_rate_result_back1", 0, true)
    var debugRateResultBack1 by debugRateResultBack1Pref

    private val debugRateResultBack2Pref = IntPreference("debug_rate_result_back2", 0, true)
    var debugRateResultBack2 by debugRateResultBack2Pref

    private val appUpgradeFlexiblePref = BooleanPreference("app_upgrade_flexible", true, true)
    var appUpgradeFlexible by appUpgradeFlexiblePref

    private val settingUpgradeAlwaysShowPref = BooleanPreference("setting_upgrade_always_show", false, true)
    var settingUpgradeAlwaysShow by settingUpgradeAlwaysShowPref

    private val reminderTimePref = StringPreference("reminder_time", true)
    /**
     * The property is spelled reminderTIme, unlike its field reminderTimePref. Callers must use
     * reminderTIme exactly as spelled.
     */
    var reminderTIme by reminderTimePref

    private val weakSignalPref = BooleanPreference("weakSignal", false, true)
    var weakSignal by weakSignalPref

    private val debugSubscribedPref = BooleanPreference("debug_subscribed", false, true)
    var debugSubscribed by debugSubscribedPref

    private val iapDebugPref = BooleanPreference("iap_debug", false, true)
    var iapDebug by iapDebugPref

    private val isSupportSubscriptionsPref = PreferenceModel.booleanPreference(this, "is_support_subscriptions", true)
    var isSupportSubscriptions by isSupportSubscriptionsPref

    private val debugTestValuePref = StringPreference("debug_test_value", true)
    var debugTestValue by debugTestValuePref

    private val alwaysShowGuidePref = BooleanPreference("always_show_guide", false, true)
    var alwaysShowGuide by alwaysShowGuidePref

    private val discountTimerDisablePref = BooleanPreference("discount_timer_disable", false, true)
    var discountTimerDisable by discountTimerDisablePref

    private val debugAlwaysShowMapGuideDialogsPref = BooleanPreference("debug_always_show_map_guide_dialogs", false, true)
    var debugAlwaysShowMapGuideDialogs by debugAlwaysShowMapGuideDialogsPref

    private val debugSimulateNavigationMovementPref = BooleanPreference("debug_simulate_navigation_movement", false, true)
    var debugSimulateNavigationMovement by debugSimulateNavigationMovementPref

    /**
     * This property delegates straight to a factory-made preference and keeps no private field.
     * The preference object can therefore only be used through this property.
     */
    var debugIapTrail by PreferenceModel.intPreference(this, "debug_iap_trail", 0)

    /** Debug switch: makes deleting a saved place fail, to try the failure path. */
    private val debugCrashPref = BooleanPreference("debug_crash", false, true)
    var debugCrash by debugCrashPref

    /**
     * Reads debugCrash through its delegate on every call, so a write to debugCrash shows in the
     * next result.
     */
    fun isDebugCrashEnabled(): Boolean = debugCrash

    /** True for a debuggable build of the app. */
    fun isDebug(): Boolean =
        ((common.AppSettings.applicationOrNull()?.applicationInfo?.flags ?: 0) and
            android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
