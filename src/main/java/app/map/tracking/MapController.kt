/*
 * Keeps the GoogleMap and hands it to two helpers that draw positions and tracks. setMap must run
 * first, because each drawing method returns early while no map is set. updateMarker sends the
 * position to trailHelper when the map is satellite and CurrentLocation is enabled, and to
 * markerHelper otherwise. showRoute draws a finished trip and fits the camera to it on a
 * background job. release cancels the jobs and drops the map.
 */
package app.map.tracking

import android.app.Activity
import android.os.RemoteException
import app.debug.TaskCallback
import app.simulation.CurrentLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.data.PositionMarker

class MapController(
    private val activity: Activity
) {

    /**
     * Renaming the setter avoids a JVM signature clash with the setMap(GoogleMap?) function below;
     * assignMapType does the same for setMapType(Int).
     */
    @set:JvmName("assignMap")
    var map: GoogleMap? = null

    val markerHelper = GcjMapConverter(activity)
    val trailHelper = PassThroughMapConverter(activity)

    @set:JvmName("assignMapType")
    var mapType = 0
    /**
     * These are the two mapType values that setMapType turns into distinct map types.
     */
    val mapTypes = arrayOf(0, 1)

    /** The map snapshot taken for an export; its finishCallback runs once the details screen may finish. */
    val snapshotTask = SnapshotTask()

    class SnapshotTask {
        var finishCallback: gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity.FinishLauncher? = null
    }

    /**
     * While this is true, updateMarker only converts the position and passes nothing to a helper.
     * Passing unlockCamera = true clears it.
     */
    private var cameraLocked = false

    /**
     * Updates the map marker position.
     */
    fun updateMarker(
        marker: PositionMarker,
        animate: Boolean = true,
        unlockCamera: Boolean = false
    ) {
        if (!isMapReady()) return

        if (unlockCamera) {
            cameraLocked = false
        }

        // Update the main user marker
        if (!cameraLocked) {
            // Satellite imagery with CurrentLocation enabled goes through trailHelper. Any other
            // map type goes through markerHelper.
            if (isMapReady() && map?.mapType == GoogleMap.MAP_TYPE_SATELLITE && CurrentLocation.isEnabled()) {
                trailHelper.update(marker, animate)
            } else {
                markerHelper.update(marker, animate)
            }
        } else {
            // Convert coordinates without moving camera
            if (isMapReady() && map?.mapType == GoogleMap.MAP_TYPE_SATELLITE && CurrentLocation.isEnabled()) {
                marker.position = marker.position // No-op
            } else {
                // markerHelper.toGcj02 converts the position, so the marker set below uses the
                // same coordinates as in the unlocked case.
                marker.position = markerHelper.toGcj02(marker.position)
            }
        }

        // The first call creates the marker and later calls move it. This runs in both camera
        // states, so the marker follows even when no helper update ran.
        if (isMapReady() && markerHelper.marker == null) {
            markerHelper.marker = markerHelper.createMarker(marker)
        } else if (isMapReady()) {
            markerHelper.marker?.setPosition(marker.position)
        }
    }

    fun isMapReady(): Boolean = map != null

    fun clearMap() {
        if (!isMapReady()) return
        // trailHelper is cleared only when CurrentLocation is enabled, the same condition under
        // which updateMarker uses it.
        if (CurrentLocation.isEnabled()) trailHelper.clear()
        markerHelper.clear()
        map?.clear()
    }

    fun setMapType(type: Int) {
        mapType = type
        // For example, 0 gives 1 (normal), 1 gives 2 (satellite), and 5 gives 1 while the mapType
        // field still holds 5.
        map?.mapType = if (mapType == 0) 1 else if (mapType == 1) 2 else 1
        map?.let { googleMap ->
            val callback = TaskCallback(this, 1)
            try {
                // Each call replaces the earlier camera-move listener with a new TaskCallback.
                googleMap.setOnCameraMoveStartedListener(callback)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    /** Once the camera moves after a map type switch, the drawn tracks follow the visibility rule for the new type. */
    fun updateRerecordVisibility() {
        // Both helpers get the same keepScreenOn setting, so their tracks follow one visibility
        // rule.
        markerHelper.onPolylineUpdated(AppSettings.settings.keepScreenOn)
        trailHelper.onPolylineUpdated(AppSettings.settings.keepScreenOn)
    }

    fun setMap(googleMap: GoogleMap?) {
        this.map = googleMap
        if (isMapReady()) {
            googleMap?.let {
                try {
                    it.moveCamera(CameraUpdateFactory.zoomTo(15f))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }

        try {
            val uiSettings = googleMap!!.uiSettings
            // This turns off the toolbar that Maps shows when a marker is tapped.
            uiSettings?.let { it.isMapToolbarEnabled = false }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Once the map has drawn, the snapshot for an export may be taken.
        googleMap.setOnMapLoadedCallback { snapshotTask.finishCallback?.launch() }

        // The helpers get the map only after the camera and callbacks are set up.
        markerHelper.map = googleMap
        trailHelper.map = googleMap
    }

    fun startBoundsAnimation(
        line: LatLng,
        trail: LatLng,
        southwest: LatLng,
        northeast: LatLng,
        lineWidth: Int,
        lineHeight: Int
    ) {
        if (!isMapReady()) return
        // The job is kept in boundsJob so that release can cancel it.
        markerHelper.boundsJob = markerHelper.scope.launch(Dispatchers.IO) { showDetailsMapBounds(markerHelper, line, trail, southwest, northeast, lineWidth, lineHeight) }
    }

    /** Draws a finished trip: its segments, start and end markers, and the camera fitted to them. */
    fun showRoute(routes: List<List<LatLng>>, mapWidth: Int, mapHeight: Int) {
        // For example, routes [[a,b],[c]] become [a,b,c], and a and c become the start and end
        // points.
        val points = routes.flatten()
        if (!isMapReady() || points.isEmpty()) return
        markerHelper.clear()
        markerHelper.drawRoute(routes, gps.speedometer.gpsspeedometer.odometer.R.color.history_track,
            activity.resources.getDimension(gps.speedometer.gpsspeedometer.odometer.R.dimen.history_track_width))
        // LatLngBounds.Builder.build throws when no point was included, which is why empty input
        // returned earlier.
        val bounds = com.google.android.gms.maps.model.LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
        startBoundsAnimation(points.first(), points.last(), bounds.southwest, bounds.northeast, mapWidth, mapHeight)
    }

    /** Stops the drawing jobs; the map itself goes with its fragment. */
    fun release() {
        markerHelper.boundsJob?.cancel()
        trailHelper.boundsJob?.cancel()
        // Clearing the callback stops a late map-loaded event from launching it. A null map makes
        // every isMapReady guard return early.
        snapshotTask.finishCallback = null
        map = null
    }
}
