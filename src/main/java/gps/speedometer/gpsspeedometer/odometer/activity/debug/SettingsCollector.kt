package gps.speedometer.gpsspeedometer.odometer.activity.debug

import app.settings2.SettingsState
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors each emitted settings snapshot onto the debug activity's rows, so every emission
 * overwrites the previous values shown.
 */
class SettingsCollector(private val activity: DebugActivity) : FlowCollector<SettingsState> {
    override suspend fun emit(value: SettingsState) {
        activity.apply {
            setRowToggle(R.id.rowPermissions, value.hasPermissions)
            setRowToggle(R.id.rowMileageSync, value.mileageSyncEnabled)
            setRowToggle(R.id.rowMileageSynced, value.mileageSynced)
            // Shows the thresholds as "low - high", e.g. "10 - 80".
            setRowSubtitle(R.id.rowThresholds, "${value.lowSpeedThreshold} - ${value.highSpeedThreshold}")
        }
    }

}
