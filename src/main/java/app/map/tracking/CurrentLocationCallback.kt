package app.map.tracking

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class CurrentLocationCallback(val locationHelper: CurrentLocationHelper) : LocationCallback() {
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        Gf.a_2.d("CurrentLocationHelper").c("CurrentLocationHelper onLocationResult ${locationResult.lastLocation}")
        locationHelper.publishLocation(locationResult.lastLocation)
    }
}
