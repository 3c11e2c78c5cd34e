package app.location

import org.osmdroid.util.GeoPoint as LatLng2

internal suspend fun locationCoroutine(
    fragment: AddDestinationLayerFragment
) {
    val trackingHelper = fragment.lazyHelper.value
    val location = trackingHelper?.startLocationTracking(fragment.requireActivity())
    val routeOverlay = fragment.routeOverlay
    if (routeOverlay == null) {
        return
    }
    val overlay = routeOverlay
    overlay.onLocationUpdate(location)
    if (location != null) {
        val position = LatLng2(location)
        overlay.animateTo(position)
    }
}
