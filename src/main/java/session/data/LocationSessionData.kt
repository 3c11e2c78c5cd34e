/*
 * Holds the mutable state of one tracking session: times, distance, speeds, route points split
 * into segments, addresses and an encoder buffer. The alias properties below read and write the
 * same backing fields, so a write through either name shows up in both. SessionFactory.create
 * builds a session that is already timing, with one empty segment ready.
 */
package session.data

import android.location.Location
import android.os.SystemClock
import app.map.tracking.EncodeManager
import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum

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
        /**
         * Default arguments are evaluated on each construction, so every session gets its own
         * empty encoder buffer.
         */
        this.encoded = StringBuffer()
    },
    var startLatLng: LatLng? = null,
    var endLatLng: LatLng? = null,
    val moveModeEnum: MoveModeEnum = MoveModeEnum.Driving
) {
    // Other names callers use for the same fields
    val segments: ArrayList<ArrayList<LatLng>> get() = latLngList
    // create adds one segment and one distance together, so the two lists start paired by index.
    val segmentDistances: ArrayList<Float> get() = distanceList
    var startTime: Long
        get() = startDateTime
        set(value) { startDateTime = value }
    var endTime: Long
        get() = endDateTime
        set(value) { endDateTime = value }
    /** Elapsed realtime of the last fix, set by the tracker. */
    var lastUpdateTime: Long
        get() = endElapsedRealtime
        set(value) { endElapsedRealtime = value }
    // Same backing field as lastUpdateTime; writing either one changes both.
    var elapsedRealtime: Long
        get() = endElapsedRealtime
        set(value) { endElapsedRealtime = value }
    /** Elapsed realtime the 1 s timer last counted from; -1 while paused. */
    var lastResumeTime: Long
        get() = startElapsedRealtime
        set(value) { startElapsedRealtime = value }
    val trackingMode: MoveModeEnum get() = moveModeEnum
    var startPoint: LatLng?
        get() = startLatLng
        set(value) { startLatLng = value }
    var endPoint: LatLng?
        get() = endLatLng
        set(value) { endLatLng = value }

    object SessionFactory {
        fun create(moveModeEnum: MoveModeEnum): LocationSessionData = LocationSessionData(
            moveModeEnum = moveModeEnum
        ).apply {
            // Replaces the default -1 (paused), so the 1 s timer counts from this moment.
            this.startElapsedRealtime = SystemClock.elapsedRealtime()
            this.startDateTime = System.currentTimeMillis()
            // Index 0 exists in both lists from the start, as an empty point list with a distance
            // of 0f.
            latLngList.add(arrayListOf())
            distanceList.add(0f)
        }
    }
}
