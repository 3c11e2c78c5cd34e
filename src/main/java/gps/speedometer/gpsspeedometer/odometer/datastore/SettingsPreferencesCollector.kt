/*
 * Turns stored DataStore settings into a UnitPreference snapshot for the app's display and
 * tracking options. Used as a FlowCollector adapter, it reads each Preferences emission key by
 * key, substitutes a fixed default for any missing key and forwards the finished object to
 * upstream. No state survives between emissions, because each call builds a new UnitPreference.
 */
package gps.speedometer.gpsspeedometer.odometer.datastore

import androidx.datastore.preferences.core.Preferences
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Maps each `Preferences` emission to a `UnitPreference` object and passes it on to [upstream].
 */
class SettingsPreferencesCollector(
    private val upstream: FlowCollector<UnitPreference>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = UnitPreference()

        val speedUnit = value[SettingsKeys.speedUnit]
        // A null or empty string falls back to defaultSpeedUnit(). Any other string not matching
        // MPH or KNOT becomes KMH, so a stored "abc" yields KMH.
        result.speedUnit = when {
            speedUnit.isNullOrEmpty() -> defaultSpeedUnit()
            speedUnit == SpeedAndDistanceUnitEnum.MPH.speedUnit -> SpeedAndDistanceUnitEnum.MPH
            speedUnit == SpeedAndDistanceUnitEnum.KNOT.speedUnit -> SpeedAndDistanceUnitEnum.KNOT
            else -> SpeedAndDistanceUnitEnum.KMH
        }

        result.isSpeedVisible = value[SettingsKeys.speedVisible] ?: true
        result.isDistanceVisible = value[SettingsKeys.distanceVisible] ?: true
        result.isTimeVisible = value[SettingsKeys.timeVisible] ?: true

        // A missing or unrecognised mode string maps to Driving, so Driving is also the default.
        result.moveMode = when (value[SettingsKeys.moveMode]) {
            MoveModeEnum.Walking.mode -> MoveModeEnum.Walking
            MoveModeEnum.Cycling.mode -> MoveModeEnum.Cycling
            MoveModeEnum.Motorcycle.mode -> MoveModeEnum.Motorcycle
            else -> MoveModeEnum.Driving
        }

        // The defaults are 100 ms between updates, accuracy level 5 and a minimum distance of 10.
        result.updateIntervalMs = value[SettingsKeys.updateIntervalMs] ?: 100
        result.accuracyLevel = value[SettingsKeys.accuracyLevel] ?: 5
        result.minDistance = value[SettingsKeys.minDistance] ?: 10
        result.isAutoPause = value[SettingsKeys.autoPause] ?: false
        result.isKeepScreenOn = value[SettingsKeys.keepScreenOn] ?: true
        result.isNightMode = value[SettingsKeys.nightMode] ?: false
        result.isGpsEnabled = value[SettingsKeys.gpsEnabled] ?: false
        result.isLandscape = value[SettingsKeys.landscape] ?: false
        result.isMetric = value[SettingsKeys.metric] ?: false
        result.isSoundOn = value[SettingsKeys.soundOn] ?: true
        // The default is a color resource id, not a color value.
        result.colorTheme = value[SettingsKeys.colorTheme] ?: R.color.bg_color_00FFF2

        // sortIndex is set only when sortJson exists and parses. Valid JSON without an "Index" key
        // gives -1. Malformed JSON leaves sortIndex at whatever UnitPreference starts with.
        value[SettingsKeys.sortJson]?.let { json ->
            try {
                result.sortIndex = JSONObject(json).optInt("Index", -1)
            } catch (_: Exception) {
                // ignore invalid JSON
            }
        }

        result.sessionTimeoutMin = value[SettingsKeys.sessionTimeoutMin] ?: 30
        result.sessionLimitMin = value[SettingsKeys.sessionLimitMin] ?: 90
        result.isAlertOn = value[SettingsKeys.alertOn] ?: true
        result.isVibrateOn = value[SettingsKeys.vibrateOn] ?: true
        result.isCompassOn = value[SettingsKeys.compassOn] ?: true

        // This suspends until the downstream collector has handled the snapshot.
        upstream.emit(result)
    }
}
