/*
 * Reapplies the history tab colors on every settings emission, ignoring the emitted value;
 * HistoryTabListActivity collects settingsFlow with it.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.flow.FlowCollector
import app.settings2.SettingsState

class TabListRefreshCollector(
    private val activity: HistoryTabListActivity,
) : FlowCollector<SettingsState> {
    override suspend fun emit(value: SettingsState) {
        activity.updateTabColors()
    }
}
