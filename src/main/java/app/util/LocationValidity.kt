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

/**
 * MiscUtils.isLocationAccurate's rule: a fix with a latitude or longitude of exactly 0 is rejected;
 * one with altitude must lie below 8900 m and be accurate within 60 m, one without altitude within 40 m.
 */
fun isLocationAccurate(location: Location?): Boolean = MiscUtils.isLocationAccurate(location)
