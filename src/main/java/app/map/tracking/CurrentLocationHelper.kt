package app.map.tracking

import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.location2.LocationRepository
import app.util.MiscUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import gps.speedometer.gpsspeedometer.odometer.map.service.CurrentLocationService
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat

class CurrentLocationHelper(val service: CurrentLocationService) : LocationListenerCompat {
    var locationCallback: CurrentLocationCallback? = null
    val fusedLocationClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(service) }
    val locationManager: LocationManager? by lazy { MiscUtils.getLocationManager(service) }

    fun publishLocation(location: Location?) {
        stopUpdates()
        val status = (LocationRepository.locationStatus.value as Number).toInt()
        if ((status != 1 && status != 2) && status != 3) {
            if (!MiscUtils.isLocationAccurate(location)) return

            location?.let {
                LocationRepository.locationFlow.g(null, it)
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
        Gf.a_2.d("CurrentLocationHelper").a("CurrentLocationHelper removeUpdates 取消位置监听")
    }

    fun startUpdates() {
        if (ContextCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            return
        }
        locationManager?.requestLocationUpdates("gps", 5000L, 1.0f, this)
        CurrentLocationService.locationRequested = true
    }

    override fun onLocationChanged(location: Location) {
        Gf.a_2.d("CurrentLocationHelper").c("CurrentLocationHelper onLocationChanged gps lat ${location.latitude} lng ${location.longitude} $location")
        publishLocation(location)
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    public override fun onLocationChanged(locations: MutableList<Location>) {
        super<LocationListenerCompat>.onLocationChanged(locations)
    }
}
