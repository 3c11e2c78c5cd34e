package gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import commonlocation.data.CommonLocationDao
import searchdata.LocationSearchDao

abstract class LocationSearchDatabase : RoomDatabase() {
    abstract fun searchDao(): LocationSearchDao
    abstract fun commonLocationDao(): CommonLocationDao

    companion object {
        @Volatile
        private var INSTANCE: LocationSearchDatabase? = null

        fun getInstance(context: Context): LocationSearchDatabase {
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
