package app.main.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects locationEnabledFlow while the activity is at least STARTED.
 * A true value starts a location request and resets the flag to false.
 */
class LocationEnabledJob(
    private val activity: MainV20Activity
) {
    class LocationEnabledCollector(
        private val activity: MainV20Activity
    ) : FlowCollector<Boolean> {
        override suspend fun emit(isEnabled: Boolean) {
            handleLocationEnabled(isEnabled)
        }

        private suspend fun handleLocationEnabled(isEnabled: Boolean) {
            // A false value is ignored, so resetting the flag to false below does not trigger
            // another request.
            if (!isEnabled) return

            activity.locationRequestManager.checkOrRequestPermission(activity.activity)
            // Resetting to false makes each true a one-shot request instead of repeating on every
            // restart of collection.
            AppSettings.locationEnabledFlow.value = false
        }
    }

    suspend fun start() {
        AppSettings.locationEnabledFlow
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(LocationEnabledCollector(activity))
    }
}
