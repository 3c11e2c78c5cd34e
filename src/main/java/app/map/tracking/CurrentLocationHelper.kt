/*
 * Obtains a location fix for CurrentLocationService from the fused provider, through the
 * CurrentLocationCallback held in locationCallback, or from the platform GPS provider, with this
 * helper as the listener. Every delivered location goes to publishLocation, which first calls
 * stopUpdates, so each request publishes at most one fix. startUpdates sets
 * CurrentLocationService.locationRequested, and stopUpdates clears it while removing both sources.
 */
package app.map.tracking

import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.location2.LocationRepository
import app.util.isLocationAccurate
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import androidx.core.content.ContextCompat
import android.location.LocationListener
import logging.Logger

class CurrentLocationHelper(val service: CurrentLocationService) : LocationListener {
    var locationCallback: CurrentLocationCallback? = null
    val fusedLocationClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(service) }
    val fusedClient: FusedLocationProviderClient get() = fusedLocationClient
    val locationManager: LocationManager? by lazy { service.getSystemService(Context.LOCATION_SERVICE) as? LocationManager }

    fun publishLocation(location: Location?) {
        stopUpdates()
        // A location is published only while the status is none of 1, 2 or 3; updates are stopped
        // in every case.
        val status = (LocationRepository.locationStatus.value as Number).toInt()
        if ((status != 1 && status != 2) && status != 3) {
            // Locations rejected by isLocationAccurate are dropped, and a null location never
            // reaches locationFlow.
            if (!isLocationAccurate(location)) return

            location?.let {
                LocationRepository.locationFlow.value = it
            }
        }
    }

    fun stopUpdates() {
        CurrentLocationService.locationRequested = false
        val callback = locationCallback
        if (callback != null) {
            fusedLocationClient.removeLocationUpdates(callback)
        }
        locationManager?.removeUpdates(this)
        Logger.tag("CurrentLocationHelper").debug("CurrentLocationHelper removeUpdates 取消位置监听")
    }

    /** Fused location cannot be used (no Play services): the GPS provider alone gives the position. */
    fun onLocationDisabled() {
        Logger.tag("CurrentLocationHelper").info("CurrentLocationHelper fused location unavailable, GPS only")
        startUpdates()
    }

    fun startUpdates() {
        // Without fine-location permission (any result but PERMISSION_GRANTED, which is 0) nothing
        // is requested and locationRequested stays as it was.
        if (ContextCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            return
        }
        // Uses the GPS provider only, at most every 5000 ms and after at least 1 m of movement;
        // results arrive in onLocationChanged.
        locationManager?.requestLocationUpdates("gps", 5000L, 1.0f, this)
        CurrentLocationService.locationRequested = true
    }

    override fun onLocationChanged(location: Location) {
        Logger.tag("CurrentLocationHelper").info("CurrentLocationHelper onLocationChanged gps lat ${location.latitude} lng ${location.longitude} $location")
        publishLocation(location)
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    /**
     * The default implementation passes each location of a batch to the single-location overload.
     */
    public override fun onLocationChanged(locations: MutableList<Location>) {
        super.onLocationChanged(locations)
    }
}
