/*
 * Receives fused-provider location results, logs each one and hands its last location to
 * CurrentLocationHelper.publishLocation, which stops further fused and GPS updates before
 * publishing anything.
 */
package app.map.tracking

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import logging.Logger

class CurrentLocationCallback(val locationHelper: CurrentLocationHelper) : LocationCallback() {
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        Logger.tag("CurrentLocationHelper").info("CurrentLocationHelper onLocationResult ${locationResult.lastLocation}")
        // lastLocation can be null; publishLocation then only stops updates and publishes nothing.
        locationHelper.publishLocation(locationResult.lastLocation)
    }
}
