package app.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import org.osmdroid.util.GeoPoint
import java.util.UUID

/**
 * A place the navigation screens pass around: a search result, a search-history row, the current
 * fix ("My location") or a saved common location (HOME, COMPANY or CUSTOM). It travels in intents
 * and bundles ("selected_location", "location_item", start and end positions), hence Parcelable.
 */
data class CommonLocationModel(
    val id: String = UUID.randomUUID().toString(),
    val name: String = "",
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    /** "HOME", "COMPANY" or "CUSTOM" for saved places; null for search results and history. */
    val type: String? = null,
    val timestamp: Long = 0L,
    /** The query text that found this place, empty when it did not come from a search. */
    val query: String = "",
    /** The row id in common_locations when this place is a saved one. */
    val commonLocationId: String? = null
) : Parcelable {

    /** The line shown for the place: its name, or its address when it has no name. */
    val title: String get() = name.ifEmpty { address }

    val placeName: String get() = name

    fun toLatLng(): GeoPoint = GeoPoint(latitude, longitude)

    fun latLng(): GeoPoint = toLatLng()

    fun toPoint(): GeoPoint = toLatLng()

    fun coordinates(): GeoPoint = toLatLng()

    fun toLocation(): Location = Location("CommonLocationModel").also {
        it.latitude = latitude
        it.longitude = longitude
    }

    /** Identifies the place by its coordinates, so the same point found twice compares equal. */
    fun key(): String = "$latitude,$longitude"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(type)
        parcel.writeLong(timestamp)
        parcel.writeString(query)
        parcel.writeString(commonLocationId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonLocationModel> = object : Parcelable.Creator<CommonLocationModel> {
            override fun createFromParcel(parcel: Parcel): CommonLocationModel = CommonLocationModel(
                id = parcel.readString() ?: "",
                name = parcel.readString() ?: "",
                address = parcel.readString() ?: "",
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                type = parcel.readString(),
                timestamp = parcel.readLong(),
                query = parcel.readString() ?: "",
                commonLocationId = parcel.readString()
            )

            override fun newArray(size: Int): Array<CommonLocationModel?> = arrayOfNulls(size)
        }
    }
}
