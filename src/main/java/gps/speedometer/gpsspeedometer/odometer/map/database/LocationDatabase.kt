package gps.speedometer.gpsspeedometer.odometer.map.database

import androidx.room.RoomDatabase
import app.address.LocationQueryDao

/**
 * Room supplies the implementation of this abstract class.
 */
abstract class LocationDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationQueryDao
}
