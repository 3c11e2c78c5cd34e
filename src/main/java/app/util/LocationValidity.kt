package app.util

import android.location.Location

/** A usable fix: finite coordinates within range, and not the 0/0 a failed provider reports. */
fun isValidLocation(location: Location): Boolean {
    val lat = location.latitude
    val lng = location.longitude
    if (lat.isNaN() || lng.isNaN()) return false
    if (lat < -90.0 || lat > 90.0 || lng < -180.0 || lng > 180.0) return false
    return !(lat == 0.0 && lng == 0.0)
}
