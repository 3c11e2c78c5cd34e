package commonlocation.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.CommonLocationModel
import java.util.UUID

/**
 * A saved place in the common_locations table: the HOME and COMPANY rows (fixed ids "0" and "1",
 * empty address while unset) and up to 5 CUSTOM rows. The reserved columns are kept empty.
 */
@Entity(tableName = "common_locations")
data class CommonLocation(
    @PrimaryKey @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val address: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    /** "HOME", "COMPANY" or "CUSTOM". */
    @JvmField val type: String,
    @ColumnInfo(name = "createdTime") @JvmField val createdAt: Long,
    @ColumnInfo(name = "updatedTime") @JvmField val updatedAt: Long,
    @JvmField val reservedString1: String = "",
    @JvmField val reservedString2: String = "",
    @JvmField val reservedString3: String = "",
    @JvmField val reservedString4: String = "",
    @JvmField val reservedString5: String = "",
    @JvmField val reservedString6: String = "",
    @JvmField val reservedLong1: Long = 0L,
    @JvmField val reservedLong2: Long = 0L,
    @JvmField val reservedLong3: Long = 0L,
    @JvmField val reservedLong4: Long = 0L,
    @JvmField val reservedDouble1: Double = 0.0,
    @JvmField val reservedDouble2: Double = 0.0,
    @JvmField val reservedDouble3: Double = 0.0,
    @JvmField val reservedDouble4: Double = 0.0
) {

    fun toModel(): CommonLocationModel = CommonLocationModel(
        id = id,
        name = name,
        address = address,
        latitude = latitude,
        longitude = longitude,
        type = type,
        timestamp = updatedAt,
        commonLocationId = id
    )

    companion object Factory {
        const val TYPE_HOME = "HOME"
        const val TYPE_COMPANY = "COMPANY"
        const val TYPE_CUSTOM = "CUSTOM"

        /**
         * HOME and COMPANY always take the ids of their placeholder rows ("0" and "1"), so the
         * insert-or-replace overwrites the placeholder; a CUSTOM place gets a new id.
         */
        fun create(model: CommonLocationModel, type: String): CommonLocation {
            val now = System.currentTimeMillis()
            val id = when (type) {
                TYPE_HOME -> "0"
                TYPE_COMPANY -> "1"
                else -> UUID.randomUUID().toString()
            }
            return CommonLocation(
                id = id,
                name = model.name,
                address = model.address,
                latitude = model.latitude,
                longitude = model.longitude,
                type = type,
                createdAt = now,
                updatedAt = now
            )
        }

        fun copyWith(
            entity: CommonLocation,
            name: String,
            address: String,
            latitude: Double,
            longitude: Double,
            updatedAt: Long
        ): CommonLocation = entity.copy(
            name = name,
            address = address,
            latitude = latitude,
            longitude = longitude,
            updatedAt = updatedAt
        )
    }
}
