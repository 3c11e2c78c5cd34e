package session.data

import android.location.Location
import android.os.SystemClock
import app.map.tracking.EncodeManager
import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum

/**
 * latLngList and distanceList grow in step: each segment adds one point list and one distance
 * entry.
 */
data class LocationSessionData(
    var distance: Float = 0f,
    var startDateTime: Long = 0L,
    var endDateTime: Long = 0L,
    var maxSpeed: Float = 0f,
    var averageSpeed: Float = 0f,
    val latLngList: ArrayList<ArrayList<LatLng>> = ArrayList(),
    val distanceList: ArrayList<Float> = ArrayList(),
    var currentSpeed: Float = 0f,
    var duration: Long = 0L,
    var startElapsedRealtime: Long = -1L,
    var endElapsedRealtime: Long = 0L,
    var currentLocation: Location? = null,
    var startAddress: String? = "",
    var endAddress: String? = "",
    val encodeManager: EncodeManager = EncodeManager().apply {
        this.buffer = StringBuffer()
    },
    var startLatLng: LatLng? = null,
    var endLatLng: LatLng? = null,
    val moveModeEnum: MoveModeEnum = MoveModeEnum.Driving
) {
    object SessionFactory {
        fun create(moveModeEnum: MoveModeEnum): LocationSessionData = LocationSessionData(
            moveModeEnum = moveModeEnum
        ).apply {
            // Elapsed realtime is immune to wall-clock changes, so durations rely on it;
            // currentTimeMillis gives the displayed date.
            this.startElapsedRealtime = SystemClock.elapsedRealtime()
            this.startDateTime = System.currentTimeMillis()
            // Seeds the first segment so appends never hit an empty list.
            latLngList.add(arrayListOf())
            distanceList.add(0f)
        }
    }
}
