package app.navigation.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity

/**
 * Collection pauses below STARTED and restarts when the activity is started again.
 */
internal suspend fun CommonLocationsActivity.observeLocations() {
    viewModel.locations.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect(LocationsListCollector(this))
}
