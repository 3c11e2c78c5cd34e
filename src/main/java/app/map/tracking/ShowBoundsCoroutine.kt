package app.map.tracking

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import session.data.PositionMarker

/**
 * Displays map markers and bounds for route details.
 *
 * @param converter Coordinate converter for the current map type.
 * @param startLatLng Route start position.
 * @param endLatLng Route end position.
 * @param boundsSouthwest Bounds southwest corner.
 * @param boundsNortheast Bounds northeast corner.
 * @param mapWidth Map view width in pixels.
 * @param mapHeight Map view height in pixels.
 */
internal suspend fun CoroutineScope.showDetailsMapBounds(
    converter: MapConverter,
    startLatLng: LatLng,
    endLatLng: LatLng,
    boundsSouthwest: LatLng,
    boundsNortheast: LatLng,
    mapWidth: Int,
    mapHeight: Int
) {
    // Coordinates are converted before the Main switch, so the conversion work stays on the
    // caller's dispatcher.
    val startCoord = converter.toGcj02(startLatLng)
    val endCoord = converter.toGcj02(endLatLng)
    val swCoord = converter.toGcj02(boundsSouthwest)
    val neCoord = converter.toGcj02(boundsNortheast)
    // Stops before touching the map if the scope was cancelled during conversion; no markers are
    // added in that case.
    if(!isActive)return
    withContext(Dispatchers.Main){
        val startMarker = PositionMarker(startCoord).apply{
            iconRes = 2131166003
        }
        // Each call adds a new start marker, so repeated calls leave duplicate markers on the map.
        converter.addMarker(startMarker)
        val endMarker = PositionMarker(endCoord).apply{
            iconRes = 2131166004
        }
        converter.addMarker(endMarker)
        // The bounds are built from the converted corners, so the camera frames the same
        // coordinate system as the markers.
        val bounds = LatLngBounds.Builder()
            .include(swCoord)
            .include(neCoord)
            .build()
        showMapBounds(converter, bounds, mapWidth, mapHeight)
    }
}

/**
 * Fits the camera to the bounds, using the view size when both dimensions are known.
 * Camera failures are ignored.
 */
private fun showMapBounds(converter: MapConverter, bounds: LatLngBounds, mapWidth: Int, mapHeight: Int) {
    val context = converter.context
    // The sized overload is used only when both dimensions are positive; otherwise the overload
    // without size depends on the map already having been laid out.
    if (mapWidth > 0 && mapHeight > 0) {
        try {
            val map = converter.map
            if (map != null) {
                val padding = context.resources.getDimensionPixelSize(2131231348)
                // Any exception from the camera update is swallowed, so a failed fit leaves the
                // camera where it was.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, padding))
            }
        } catch (e: Exception) {
        }
    } else {
        try {
            val map = converter.map
            if (map != null) {
                val padding = context.resources.getDimensionPixelSize(2131231348)
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
            }
        } catch (e: Exception) {
        }
    }
}
