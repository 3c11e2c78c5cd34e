/*
 * A suspend block that takes the activity's location client and passes it to
 * MainV20Activity.fetchLocation, then moves the map camera to the latitude and longitude it
 * returns.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import map.MapState

class MoveToLocationCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fachedLocation = activity.locationClient()
        val fetchLocation = MainV20Activity.fetchLocation(activity, fachedLocation)
        // A null result leaves the camera where it is.
        if (fetchLocation != null) {
            MapState.moveCamera(LatLng(fetchLocation.latitude, fetchLocation.longitude), true)
        }
    }
}
