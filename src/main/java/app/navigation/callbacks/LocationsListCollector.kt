/*
 * It passes each emitted list of common locations straight to the activity adapter's submitList,
 * including a null emission.
 */
package app.navigation.callbacks

import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import kotlinx.coroutines.flow.FlowCollector

internal class LocationsListCollector(
    private val activity: CommonLocationsActivity
) : FlowCollector<List<CommonLocationModel>?> {
    override suspend fun emit(value: List<CommonLocationModel>?) {
        activity.adapter.submitList(value)
    }
}
