/*
 * Turns the current location into a place by reverse geocoding and reports it as three actions in
 * order: idle, then the result, then reset. The location is read once from the location flow's
 * current value, not collected.
 */
package app.navigation2

import app.location2.LocationRepository
import app.network.GeocodeResult
import logging.Logger

fun SpecialLocationViewModel.createCurrentLocation() {
    launchCoroutine {
        emitState(SpecialLocationAction.IdleAction)
        val currentLocation = LocationRepository.getLocationFlow().value
        // With no location yet, geocoding is skipped but the result action still goes out with
        // null, so observers see the same three-step sequence either way.
        if (currentLocation == null) {
            emitState(SpecialLocationAction.CreateCurrentLocation(null))
        } else {
            val locationResult = geocoderService.reverseGeocode(
                currentLocation.latitude,
                currentLocation.longitude
            )
            val result = when (locationResult) {
                is GeocodeResult.GeocodeSuccess -> {
                    locationResult.data
                }

                is GeocodeResult.GeocodeError -> {
                    // A geocode error is logged and becomes null, which looks the same downstream
                    // as having no location.
                    Logger.error("Reverse geocode error: ${locationResult.error}")
                    null
                }
            }
            emitState(SpecialLocationAction.CreateCurrentLocation(result))
        }
        emitState(SpecialLocationAction.ResetAction)
    }
}
