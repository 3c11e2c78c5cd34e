/*
 * Converts each Preferences snapshot from a settings flow into a new SettingsState and forwards it
 * to the wrapped collector. Each emit reads every key with its own fallback. Enums are rebuilt by
 * matching the stored strings against the enums' own string properties, and the theme JSON is
 * parsed for its index before the finished state goes downstream. Apart from the upstream
 * reference, nothing is kept between emissions, so each emission depends only on the snapshot it
 * receives.
 */
package app.settings2

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 将 PreferencesSnapshot 映射为 SettingsState 的 FlowCollector 包装器。
 *
 * - Key 缺失 / 存储为 null → 使用默认值
 * - 复杂枚举 key：通过原始字符串重建
 */
class SettingsFlowMapper<T>(
    private val upstream: FlowCollector<SettingsState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The generic value is cast to Preferences at runtime, so any other type throws
        // ClassCastException; callers must only feed DataStore preference snapshots.
        val prefs = value as androidx.datastore.preferences.core.Preferences
        // A fresh object per emission; any field not assigned below keeps whatever the
        // SettingsState constructor gives it.
        val state = SettingsState()

        // --- 基础枚举（快照模型中存储的是原始字符串） ---
        val unitStr = prefs[SettingsKeys.speedUnit]
        // Null and "" both use defaultSpeedUnit(), but any other unmatched string becomes KMH; for
        // example, a stale value "abc" yields KMH, not the default.
        state.speedUnit = if (unitStr.isNullOrEmpty()) {
            defaultSpeedUnit()
        } else {
            when (unitStr) {
                SpeedAndDistanceUnitEnum.MPH.speedUnit -> SpeedAndDistanceUnitEnum.MPH
                SpeedAndDistanceUnitEnum.KNOT.speedUnit -> SpeedAndDistanceUnitEnum.KNOT
                else -> SpeedAndDistanceUnitEnum.KMH
            }
        }

        // --- 速度提醒设置 ---
        state.animationAlertDriving = prefs[SettingsKeys.speedAlert] ?: true
        // Every per-mode alert toggle defaults to true when its key was never written.
        state.animationAlertCycling = prefs[SettingsKeys.speedAlertBicycle] ?: true
        state.animationAlertWalking = prefs[SettingsKeys.speedAlertWalk] ?: true
        state.animationAlertMotorcycle = prefs[SettingsKeys.speedAlertMotorcycle] ?: true

        state.soundAlertDriving = prefs[SettingsKeys.speedSoundAlert] ?: true
        state.vibrateAlertDriving = prefs[SettingsKeys.speedVibrateAlert] ?: true

        state.soundAlertCycling = prefs[SettingsKeys.speedSoundAlertBicycle] ?: true
        state.vibrateAlertCycling = prefs[SettingsKeys.speedVibrateAlertBicycle] ?: true

        state.soundAlertWalking = prefs[SettingsKeys.speedSoundAlertWalk] ?: true
        state.vibrateAlertWalking = prefs[SettingsKeys.speedVibrateAlertWalk] ?: true

        state.soundAlertMotorcycle = prefs[SettingsKeys.speedSoundAlertMotorcycle] ?: true
        state.vibrateAlertMotorcycle = prefs[SettingsKeys.speedVibrateAlertMotorcycle] ?: true

        state.darkTheme = prefs[SettingsKeys.overSpeedAnimationCar] ?: true
        state.speedAnimationAlert = prefs[SettingsKeys.overSpeedAnimationBicycle] ?: true
        state.speedSoundAlert = prefs[SettingsKeys.overSpeedAnimationMotorcycle] ?: true
        state.speedVibrateAlert = prefs[SettingsKeys.overSpeedAnimationWalk] ?: true

        // --- 复杂枚举：通过原始字符串重建 ---
        state.speedMoveMode = when (prefs[SettingsKeys.moveModeNew]) {
            // A missing key (null) or an unknown string both fall through to Driving, and the
            // first matching branch wins.
            MoveModeEnum.Cycling.mode -> MoveModeEnum.Cycling
            MoveModeEnum.Motorcycle.mode -> MoveModeEnum.Motorcycle
            MoveModeEnum.Walking.mode -> MoveModeEnum.Walking
            else -> MoveModeEnum.Driving
        }
        // Same matching rule, read from a separate key, so the speed and distance modes are stored
        // and restored independently.
        state.distanceMoveMode = when (prefs[SettingsKeys.settingTrafficMode]) {
            MoveModeEnum.Cycling.mode -> MoveModeEnum.Cycling
            MoveModeEnum.Motorcycle.mode -> MoveModeEnum.Motorcycle
            MoveModeEnum.Walking.mode -> MoveModeEnum.Walking
            else -> MoveModeEnum.Driving
        }

        // --- 限速模式配置 ---
        state.drivingModeValue = prefs[SettingsKeys.carLimitSpeed] ?: MoveModeEnum.Driving.defaultValue
        // Missing limits take each mode's defaultValue, so those defaults live in MoveModeEnum
        // rather than here.
        state.walkingModeValue = prefs[SettingsKeys.walkLimitSpeed] ?: MoveModeEnum.Walking.defaultValue
        state.cyclingModeValue = prefs[SettingsKeys.bikeLimitSpeed] ?: MoveModeEnum.Cycling.defaultValue
        state.motorcycleModeValue = prefs[SettingsKeys.motoLimitSpeed] ?: MoveModeEnum.Motorcycle.defaultValue

        // --- 显示相关 ---
        state.showSpeedometer = prefs[SettingsKeys.showSpeedInNotification] ?: false
        // Defaults differ per key here: some fall back to true and others to false.
        state.keepScreenOn = prefs[SettingsKeys.mapTrack] ?: true
        state.hasPermissions = prefs[SettingsKeys.simulationLocation] ?: false
        state.mileageSyncEnabled = prefs[SettingsKeys.simulationGps] ?: false
        state.mileageSynced = prefs[SettingsKeys.showNoAddressTips] ?: false
        state.windowMode = prefs[SettingsKeys.windowMode] ?: false
        state.showOdometer = prefs[SettingsKeys.screenOn] ?: true

        // --- 主题 ---
        // 未保存时使用默认主题色资源
        state.themeColorResId = prefs[SettingsKeys.themeColorId] ?: 2131099699
        // themeColorIndex is only touched when the JSON key exists. For example, {"Index":3} gives
        // 3, and JSON without "Index" gives -1. Malformed JSON is swallowed and leaves the
        // constructor value.
        prefs[SettingsKeys.themeColorJson]?.let {
            try { state.themeColorIndex = JSONObject(it).optInt("Index", -1) } catch (_: Exception) { }
        }

        // --- 辅助设置 ---
        state.lowSpeedThreshold = prefs[SettingsKeys.simulationMinSpeed] ?: 30
        // With no stored values the thresholds are 30 and 90.
        state.highSpeedThreshold = prefs[SettingsKeys.simulationMaxSpeed] ?: 90
        // There is no fallback here, so a missing key stores null; these state fields therefore
        // accept nullable values.
        state.pendingAnimationAlert = prefs[SettingsKeys.has42Widget]
        state.pendingSoundAlert = prefs[SettingsKeys.has32Widget]
        state.pendingVibrateAlert = prefs[SettingsKeys.has22Widget]

        // Each threshold falls back to its own constant (60, 100, 200, 15) when the key is absent.
        state.mediumDistanceThreshold = prefs[SettingsKeys.maxSpeedBicycle] ?: 60
        state.longDistanceThreshold = prefs[SettingsKeys.maxSpeedMotorcycle] ?: 100
        state.maxDistanceThreshold = prefs[SettingsKeys.maxSpeedCar] ?: 200
        state.shortDistanceThreshold = prefs[SettingsKeys.maxSpeedWalk] ?: 15

        // Stored totals are Floats, and a missing total starts at 0.0f.
        state.totalMileageBicycle = prefs[SettingsKeys.totalMillageBicycle] ?: 0.0f
        state.totalMileageMotorcycle = prefs[SettingsKeys.totalMillageMotorcycle] ?: 0.0f
        state.totalMileageWalk = prefs[SettingsKeys.totalMillageWalk] ?: 0.0f

        // --- 发射到下游 ---
        upstream.emit(state)
    }
}
