package base

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity

/** The trip map of the MapView details screen is ready: hand it to the map controller and draw the trip. */
class EditLocationFragment(private val activity: HistoryDetailsMapViewActivity) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        activity.cleanupHelper?.let {
            it.setMap(map)
            activity.showRouteOnMap()
        }
    }
}
