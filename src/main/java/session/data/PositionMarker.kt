/*
 * Map marker state: a position, an icon drawable resource and visibility, hidden by default.
 */
package session.data

import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.R

class PositionMarker(position: LatLng) {
    var position: LatLng = position
    var iconRes: Int = R.drawable.location_green_r
    var visible: Boolean = false
}
