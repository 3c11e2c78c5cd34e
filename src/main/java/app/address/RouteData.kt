package app.address

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng

/**
 * One saved trip, a row of the trip table (schema written anew: the published table and column
 * names are hidden). Speeds are m/s, distance metres, duration seconds, times epoch ms.
 * [latLngList] is cleared before insert (the track is kept as [encodedPolyline]); readers decode
 * the text with LatLngParser.parse when the list is empty.
 */
@Entity(tableName = RouteData.TABLE)
class RouteData {
    @JvmField @PrimaryKey(autoGenerate = true) var id: Int = 0
    @JvmField var startTime: Long = 0L
    @JvmField var distance: Float = 0f
    @JvmField var duration: Long = 0L
    @JvmField var endTime: Long = 0L
    @JvmField var maxSpeed: Float = 0f
    @JvmField var favorite: Boolean = false
    @JvmField var averageSpeed: Float = 0f
    /** Stored as JSON `[[{"lat":..,"lng":..},..],..]`. */
    @JvmField var latLngList: ArrayList<ArrayList<LatLng>>? = ArrayList()
    @JvmField var encodedPolyline: String? = null
    @JvmField var title: String? = null
    @JvmField var startAddress: String? = null
    @JvmField var endAddress: String? = null
    /** "lat|lng" of the start and end points, see LocationRepository.joinLatLngs. */
    @JvmField var startEndLatLng: String? = null
    /** MoveModeEnum.mode of the trip. */
    @JvmField var mode: String? = null
    @JvmField var speedUnit: String? = null
    /** Map snapshot used for export. */
    @JvmField var filePath: String? = null
    @JvmField var extra: String? = null
    @JvmField var createTime: Long = System.currentTimeMillis()
    @JvmField var updateTime: Long = 0L
    @JvmField var useTime: Long = 0L

    companion object {
        const val TABLE = "trip_record"
    }
}
