/*
 * Gets the device location from the fragment's lazily created tracking helper, passes it to the
 * route overlay, and moves the overlay to that point when a location is found.
 */
package app.location

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.util.GeoPoint as LatLng2

internal suspend fun locationCoroutine(
    fragment: AddDestinationLayerFragment
) {
    val trackingHelper = fragment.lazyHelper.value
    // If the helper is null, the location is null, and that null is still passed to the overlay.
    val location = trackingHelper?.startLocationTracking(fragment.requireActivity())
    val routeOverlay = fragment.routeOverlay
    // With no overlay, the location just fetched is dropped.
    if (routeOverlay == null) {
        return
    }
    val overlay = routeOverlay
    overlay.onLocationUpdate(location)
    // Only a non-null location moves the map; GeoPoint takes its latitude and longitude from the
    // Location.
    if (location != null) {
        val position = LatLng2(location)
        overlay.animateTo(position)
    }
}

/** The location lookup as a coroutine block (the layer's start and its location button launch it). */
class LocationCoroutine(
    private val fragment: AddDestinationLayerFragment,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = locationCoroutine(fragment)
}
