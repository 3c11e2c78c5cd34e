/*
 * Describes one recorded trip and carries it between screens as a Parcelable. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Routes and the
 * selected flag are not parcelled, so a copy received that way has empty routes and selected
 * false. The read-only getters near the top format values for the history views.
 */
package gps.speedometer.gpsspeedometer.odometer.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum

class HistoryData() : Parcelable {
    @JvmField
    var type = -1
    @JvmField
    var title: String? = ""
    @JvmField
    var subtitle: String? = ""
    @JvmField
    var note: String? = ""
    /**
     * Each inner list is one route segment of points; it is never written to a parcel.
     */
    @JvmField
    val routes = ArrayList<ArrayList<LatLng>>()
    /**
     * The default comes from the unit setting when the object is created, so a KMH setting gives
     * true. A trip read from a parcel replaces it with the stored value.
     */
    @JvmField
    var metric = AppSettings.unit == SpeedAndDistanceUnitEnum.KMH
    @JvmField
    var startAddress: String? = ""
    @JvmField
    var endAddress: String? = ""
    @JvmField
    var startTime = 0L
    @JvmField
    var distance = 0F
    @JvmField
    var maxSpeed = 0F
    @JvmField
    var averageSpeed = 0F
    @JvmField
    var altitude = 0f


    @JvmField
    var completed = false
    @JvmField
    var endTime = 0L
    @JvmField
    var duration = 0L
    @JvmField
    var startPoint: LatLng? = null
    @JvmField
    var endPoint: LatLng? = null
    /** Row id of the trip in the trip table. */
    @JvmField
    var id = 0
    /** MoveModeEnum.mode of the trip. */
    @JvmField
    var mode: String? = null
    /** Map snapshot used for export. */
    @JvmField
    var filePath: String? = null
    /** Checked in the history list's select mode (list state, not parcelled). */
    @JvmField
    var selected = false

    // ---- read-only views the history screens use ----
    /** MoveModeEnum.mode of the trip, under the name the history views use. */
    val moveMode: String? get() = mode
    /**
     * Another name for averageSpeed, used by the history views.
     */
    val avgSpeed: Float get() = averageSpeed
    /** The start day and time, e.g. "2024-05-01 08:30". */
    val date: String get() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(java.util.Date(startTime))
    /** The start point as "lat, lng", shown under the start address. */
    val startCity: String get() = latLngText(startPoint)
    val endCity: String get() = latLngText(endPoint)

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator on any device. For example, 48.8584,
     * 2.2945 becomes "48.85840, 2.29450", and a null point gives "".
     */
    private fun latLngText(point: LatLng?): String =
        if (point == null) "" else String.format(java.util.Locale.ENGLISH, "%.5f, %.5f", point.latitude, point.longitude)

    /**
     * Each read must match the same slot in writeToParcel. A new field has to go into both at the
     * same position, or every later field reads the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        startTime = parcel.readLong()
        distance = parcel.readFloat()
        title = parcel.readString()
        subtitle = parcel.readString()
        note = parcel.readString()
        maxSpeed = parcel.readFloat()
        averageSpeed = parcel.readFloat()
        altitude = parcel.readFloat()
        // Booleans travel as ints, and any value other than 1 reads back as false.
        completed = parcel.readInt() == 1
        metric = parcel.readInt() == 1
        startAddress = parcel.readString()
        endAddress = parcel.readString()
        endTime = parcel.readLong()
        duration = parcel.readLong()
        // The class loader lets the parcel create LatLng instances. A point written as null reads
        // back as null.
        startPoint = parcel.readParcelable(LatLng::class.java.classLoader)
        endPoint = parcel.readParcelable(LatLng::class.java.classLoader)
        id = parcel.readInt()
        mode = parcel.readString()
        filePath = parcel.readString()
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeLong(startTime)
        parcel.writeFloat(distance)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(note)
        parcel.writeFloat(maxSpeed)
        parcel.writeFloat(averageSpeed)
        parcel.writeFloat(altitude)
        parcel.writeInt(if (completed) 1 else 0)
        parcel.writeInt(if (metric) 1 else 0)
        parcel.writeString(startAddress)
        parcel.writeString(endAddress)
        parcel.writeLong(endTime)
        parcel.writeLong(duration)
        parcel.writeParcelable(startPoint, flags)
        parcel.writeParcelable(endPoint, flags)
        parcel.writeInt(id)
        parcel.writeString(mode)
        parcel.writeString(filePath)
    }

    /**
     * Android looks up the static field named CREATOR to rebuild HistoryData from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<HistoryData> {
        override fun createFromParcel(parcel: Parcel): HistoryData {
            return HistoryData(parcel)
        }

        override fun newArray(size: Int): Array<HistoryData?> {
            return arrayOfNulls(size)
        }
    }

}
