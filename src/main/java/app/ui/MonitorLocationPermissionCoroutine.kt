/*
 * Loops until its coroutine is cancelled, which the delay at the end of each pass allows. Each
 * pass sets the location-unavailable flow and openState, and tells MapLocationService to drop
 * updates.
 */
package app.ui

import android.Manifest
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService

// Every two seconds, while an activity is started, stops location updates once GPS is off or the permission is gone.
internal suspend fun monitorLocationPermission() {
    while (true) {
        // The counter comes from ActivityTracker; zero means no activity is started, so the pass
        // does nothing.
        if (support.SupportState.getActiveCount().get() > 0) {
            val model = app.location2.LocationRepository.getInstance().stateFlow.value
            // Only repository states 1 and 3 are checked.
            if (model == 1 || model == 3) {
                // The check fails when GPS is off or when fine location is not granted; 0 equals
                // PERMISSION_GRANTED.
                if (!(app.simulation.MapDefaults.isGpsEnabled(common.AppSettings.appContext() as android.content.ContextWrapper) && androidx.core.content.ContextCompat.checkSelfPermission(
                        common.AppSettings.appContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == 0)
                ) {
                    common.AppSettings.getLocationUnavailableFlow().value = true
                    support.SupportState.openState = "2"
                    MapLocationService.startServiceAction(
                        common.AppSettings.appContext() as android.content.ContextWrapper,
                        "removeUpdates", null
                    )
                }
            }
        }
        kotlinx.coroutines.delay(1000 * 2)
    }
}
