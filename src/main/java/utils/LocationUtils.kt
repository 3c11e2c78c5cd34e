package utils

import android.location.Location
import org.osmdroid.util.GeoPoint

/** Distance rules shared by the navigation screens. */
object LocationUtils {
    /** Within this many metres, two points count as the same spot (arrival, start too close to end). */
    const val NEAR_METERS = 50.0

    fun isNear(a: Location, b: Location): Boolean = a.distanceTo(b) <= NEAR_METERS

    fun isNear(a: GeoPoint, b: GeoPoint): Boolean = a.distanceToAsDouble(b) <= NEAR_METERS
}

/** True when a and b are the same place (within 10 m); both null counts as the same. */
fun isSameLocation(a: GeoPoint?, b: GeoPoint?): Boolean {
    if (a == null || b == null) return a == null && b == null
    return a.distanceToAsDouble(b) <= 10.0
}
