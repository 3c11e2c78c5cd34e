/*
 * For every SettingsState emitted, it refreshes the activity's add button through TextViewUtils;
 * the emitted value itself is not read.
 */
package app.navigation.callbacks

import app.settings2.SettingsState
import app.common.TextViewUtils
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import kotlinx.coroutines.flow.FlowCollector

internal class AddButtonCollector(
    private val activity: CommonLocationsActivity
) : FlowCollector<SettingsState> {
    override suspend fun emit(value: SettingsState) {
        TextViewUtils.refresh(activity.binding.addButton)
    }
}
