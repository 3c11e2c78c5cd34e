package app.callbacks

import app.navigation2.createCurrentLocation

/**
 * Requests the current location for the quick options and, once one is available,
 * starts the location view model's current-location task.
 */
internal class QuickOptionsLocationCollector(
    private val fragment: SearchHistoryFragment
) {
    suspend fun collect() {
        // A null location means tracking produced nothing, so the current-location task is not
        // started; the location manager itself may also be absent.
        val location = fragment.locationManagerLazy.value?.startLocationTracking(fragment.requireActivity())
        if (location != null) {
            val locationViewModel = fragment.locationViewModelLazy.value
            locationViewModel.createCurrentLocation()
        }
    }
}
