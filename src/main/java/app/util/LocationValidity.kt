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
 * MiscUtils.isLocationAccurate's rule (MiscUtils, a merged class, is not built): a fix with a
 * latitude or longitude of exactly 0 is rejected; one with altitude must lie below 8900 m and be
 * accurate within 60 m, one without altitude within 40 m.
 */
fun isLocationAccurate(location: Location?): Boolean =
    location != null && !(location.longitude == 0.0 || location.latitude == 0.0) && (
        location.hasAltitude() && location.altitude < 8900 && location.accuracy < 60 ||
            !location.hasAltitude() && location.accuracy < 40)
