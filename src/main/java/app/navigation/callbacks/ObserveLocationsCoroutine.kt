/*
 * Feeds the view model's locations into the list adapter while the activity is at least STARTED.
 * flowWithLifecycle stops collecting below that state and restarts on return.
 */
package app.navigation.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import kotlinx.coroutines.CoroutineScope

class ObserveLocationsCoroutine(private val activity: CommonLocationsActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(activity) {
        viewModel.locations.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect(LocationsListCollector(this))
    }
}
