/*
 * Holds one recorded location with its timing, motion, route and address fields, all mutable. Two
 * instances are equal when all 21 fields match, and hashCode mixes the same fields, so equal
 * objects hash alike.
 */
package app.address

import common.AppSettings
import com.google.android.gms.maps.model.LatLng

class LocationData {
    var status: Int = 0
    var timestamp: Long = 0L
    var bearing: Float = 0F
    var elapsedTime: Long = 0L
    var duration: Long = 0L
    var speed: Float = 0F
    var altitude: Float = 0F
    var routePoints: ArrayList<ArrayList<LatLng>>? = null
    /**
     * Read from the shared settings when each instance is created, so a later settings change does
     * not alter existing objects.
     */
    var isRecording: Boolean = AppSettings.instance.isRecording
    /**
     * The text fields start as empty strings but accept null. In equals, null and an empty string
     * are not equal, and in hashCode a null counts as 0.
     */
    var address: String? = ""
    var city: String? = ""
    var country: String? = ""
    var region: String? = ""
    var postalCode: String? = ""
    var street: String? = ""
    var label: String? = ""
    var description: String? = ""
    var note: String? = ""
    var startTime: Long = 0L
    var endTime: Long = 0L
    var lastUpdated: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only objects of exactly this class are compared field by field; null or any other type
        // returns false.
        if (javaClass != other?.javaClass) return false
        other as LocationData
        if (status != other.status) return false
        if (timestamp != other.timestamp) return false
        if (bearing != other.bearing) return false
        if (elapsedTime != other.elapsedTime) return false
        if (duration != other.duration) return false
        if (speed != other.speed) return false
        if (isRecording != other.isRecording) return false
        if (altitude != other.altitude) return false
        // Route lists are compared with ArrayList equality, so the same points in the same order
        // match even in separate list objects.
        if (routePoints != other.routePoints) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (region != other.region) return false
        if (postalCode != other.postalCode) return false
        if (street != other.street) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (note != other.note) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        return lastUpdated == other.lastUpdated
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier starting from status. Since every field
        // is mutable, changing one after the object is stored as a hash key changes its hash.
        var result = status
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + elapsedTime.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + isRecording.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + (routePoints?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + lastUpdated.hashCode()
        return result
    }
}
