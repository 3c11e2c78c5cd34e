/*
 * Defines the Room row for one saved search location: its id, name, address, coordinates and save
 * time, plus fixed-type reserved columns that the repository fills with empty strings and zeros.
 */
package search.history

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is the primary key, so the table holds at most one row per location id.
 */
@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey
    val id: String, // unique id
    val name: String, // Location name
    val address: String, // Location address
    val latitude: Double, // Latitude
    val longitude: Double, // Longitude
    val timestamp: Long, // Timestamp
    val reservedString1: String, // Reserved
    val reservedString2: String,
    val reservedString3: String,
    val reservedString4: String,
    val reservedString5: String,
    val reservedString6: String,
    val reservedLong1: Long, // Reserved
    val reservedLong2: Long,
    val reservedLong3: Long,
    val reservedLong4: Long,
    val reservedDouble1: Double, // Reserved
    val reservedDouble2: Double,
    val reservedDouble3: Double,
    val reservedDouble4: Double
)
