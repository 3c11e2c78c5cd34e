/*
 * A Room database with two entity tables, search history and common locations, at schema version
 * 1, exposing one DAO for each. The companion builds a single instance for the process the first
 * time it is asked for and returns that same instance afterwards.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import commonlocation.data.CommonLocationDao
import commonlocation.data.CommonLocation
import search.history.SearchHistoryDao
import search.history.SearchHistoryEntity

/** Search history and common locations; Room finds LocationSearchDatabase_Impl by name. */
@Database(entities = [SearchHistoryEntity::class, CommonLocation::class], version = 1, exportSchema = false)
abstract class LocationSearchDatabase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun commonLocationDao(): CommonLocationDao

    companion object {
        @Volatile
        private var INSTANCE: LocationSearchDatabase? = null

        fun getInstance(context: Context): LocationSearchDatabase {
            // Double-checked locking: the @Volatile field is read without a lock first, then
            // checked again inside synchronized, so two threads racing here cannot both build a
            // database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val instance = Room.databaseBuilder(
                        context.applicationContext,
                        LocationSearchDatabase::class.java,
                        "location_search_database"
                    )
                    .build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
