package gps.speedometer.gpsspeedometer.odometer.map.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.address.LocationQueryDao
import app.address.RouteData

/**
 * Room supplies the implementation of this abstract class.
 */
@Database(entities = [RouteData::class], version = 1, exportSchema = false)
abstract class LocationDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationQueryDao

    /** The trip queries, under the name the history screens use. */
    fun dao(): LocationQueryDao = locationDao()

    companion object {
        /** The trip database's file; the published name is hidden, so this is a new database. */
        const val NAME = "trip_database"

        @Volatile
        private var instance: LocationDatabase? = null

        fun getInstance(context: Context): LocationDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, LocationDatabase::class.java, NAME)
                .build().also { instance = it }
        }
    }
}
