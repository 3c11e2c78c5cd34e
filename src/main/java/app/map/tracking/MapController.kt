package app.map.tracking

import android.app.Activity
import android.os.RemoteException
import app.debug.TaskCallback
import app.simulation.CurrentLocation
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.data.PositionMarker

class MapController(
    private val activity: Activity
) {

    private var map: GoogleMap? = null

    private val markerHelper = GcjMapConverter(activity)
    private val trailHelper = PassThroughMapConverter(activity)

    private var mapType = 0
    private val mapTypes = arrayOf(0, 1)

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
            // On a satellite map with CurrentLocation enabled, the pass-through helper draws the
            // marker; otherwise the position goes through the GCJ-02 helper.
            if (isMapReady() && map?.mapType == GoogleMap.MAP_TYPE_SATELLITE && CurrentLocation.isEnabled()) {
                trailHelper.update(marker, animate)
            } else {
                markerHelper.update(marker, animate)
            }
        } else {
            // Convert coordinates without moving camera
            if (isMapReady() && map?.mapType == GoogleMap.MAP_TYPE_SATELLITE && CurrentLocation.isEnabled()) {
                // Satellite with CurrentLocation enabled keeps raw coordinates while the camera is
                // locked, matching what the pass-through helper would show.
                marker.position = marker.position // No-op
            } else {
                marker.position = markerHelper.toGcj02(marker.position)
            }
        }

        // Creates the marker on the first update and only moves it afterwards, so repeated updates
        // never stack markers.
        if (isMapReady() && markerHelper.marker == null) {
            markerHelper.marker = markerHelper.createMarker(marker)
        } else if (isMapReady()) {
            markerHelper.marker?.setPosition(marker.position)
        }
    }

    fun isMapReady(): Boolean = map != null

    fun clearMap() {
        if (!isMapReady()) return
        // The trail helper is cleared only when CurrentLocation is enabled, the same condition
        // under which it draws.
        if (CurrentLocation.isEnabled()) trailHelper.clear()
        markerHelper.clear()
        map?.clear()
    }

    fun setMapType(type: Int) {
        mapType = type
        // Maps 0 to 1, 1 to 2, and any other value to 1.
        map?.mapType = if (mapType == 0) 1 else if (mapType == 1) 2 else 1
        map?.let { googleMap ->
            val callback = TaskCallback(this, 1)
            try {
                googleMap.a.Z(com.google.android.gms.maps.b_2(callback))
            } catch (e: RemoteException) {
                // RemoteException is checked, so it is rethrown as the unchecked
                // RuntimeRemoteException.
                throw RuntimeRemoteException(e)
            }
        }
    }

    fun setMap(googleMap: GoogleMap?) {
        // Accepts null, but the uiSettings step below then throws a NullPointerException.
        this.map = googleMap
        if (isMapReady()) {
            googleMap?.let {
                val update = try {
                    val factory = CameraUpdateFactory.a
                    Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")
                    CameraUpdate(factory.i0())
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                it.c(update)
            }
        }

        try {
            val uiSettings = googleMap!!.uiSettings
            uiSettings?.let { it.a.q() }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Both helpers get the same map reference, including null.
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
        // Runs on the IO dispatcher; the job is kept on the helper so it can be referenced later.
        markerHelper.boundsJob = markerHelper.scope.launch(Dispatchers.IO) { ShowBoundsCoroutine(markerHelper, line, trail, southwest, northeast, lineWidth, lineHeight) }
    }
}
