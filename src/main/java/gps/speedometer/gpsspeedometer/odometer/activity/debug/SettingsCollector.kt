/*
 * Mirrors each emitted settings state onto the debug screen's rows, setting three row toggles from
 * its flags and writing the speed threshold range as a subtitle.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import app.settings2.SettingsState
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.flow.FlowCollector

class SettingsCollector(private val activity: DebugActivity) : FlowCollector<SettingsState> {
    override suspend fun emit(value: SettingsState) {
        activity.apply {
            setRowToggle(R.id.debug_alert_driving, value.hasPermissions)
            setRowToggle(R.id.debug_sync_mileage, value.mileageSyncEnabled)
            setRowToggle(R.id.debug_accumulate, value.mileageSynced)
            // The subtitle puts the low threshold first, so thresholds of 10 and 80 show as "10 -
            // 80".
            setRowSubtitle(R.id.debug_rate_range, "${value.lowSpeedThreshold} - ${value.highSpeedThreshold}")
        }
    }

}
