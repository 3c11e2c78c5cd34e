/*
 * Gives Room the concrete database for a single trip table. The open delegate creates, drops and
 * validates that table, the invalidation tracker and clearAllTables name the same table, and
 * locationDao hands out one lazily built DAO. COLUMNS drives both the CREATE statement and the
 * schema check, so the two cannot drift apart; a column change is made in that list alone.
 */
package gps.speedometer.gpsspeedometer.odometer.map.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.address.LocationQueryDao
import app.address.LocationQueryDao_Impl
import app.address.RouteData
import kotlin.reflect.KClass

/**
 * LocationDatabase in the form room-compiler (2.8, Kotlin output) generates it, written by hand
 * because the Maven build runs no annotation processor. The schema is the new trip table of
 * RouteData; the decompiled LocationDatabase_Impl.java (hidden names) stays out of the build.
 */
class LocationDatabase_Impl : LocationDatabase() {

    /**
     * Built on first use and reused afterwards, so every locationDao call returns the same DAO,
     * bound to this database.
     */
    private val _locationQueryDao: Lazy<LocationQueryDao> = lazy { LocationQueryDao_Impl(this) }

    /**
     * Version 1, with the same hash passed as both the identity hash and the legacy hash. When an
     * existing file is opened, Room compares the hash stored in room_master_table against these.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL(CREATE_TRIP_TABLE)
            // Row 42 of room_master_table holds the identity hash that Room reads back on later
            // opens. INSERT OR REPLACE keeps a single row there even if creation runs again.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            // Only the trip table is dropped; room_master_table is not touched here.
            connection.execSQL("DROP TABLE IF EXISTS `${RouteData.TABLE}`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            // Runs on every open so the invalidation tracker can watch the trip table; observers
            // depend on it to see writes.
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            val columns = LinkedHashMap<String, TableInfo.Column>()
            // Rebuilds the expected columns from COLUMNS. Only id gets primary-key position 1,
            // every other column gets 0, and no column has a default. This matches the CREATE
            // statement built from the same list.
            for ((name, type, notNull) in COLUMNS) {
                columns[name] = TableInfo.Column(name, type, notNull, if (name == "id") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
            }
            val expected = TableInfo(RouteData.TABLE, columns, LinkedHashSet(), LinkedHashSet())
            val existing = TableInfo.read(connection, RouteData.TABLE)
            // Any difference in the columns, such as a changed type, a changed nullability or an
            // extra column on disk, fails validation. The message then carries both the expected
            // and the found table descriptions.
            if (expected != existing) {
                return ValidationResult(false, "${RouteData.TABLE}(app.address.RouteData).\n Expected:\n$expected\n Found:\n$existing")
            }
            return ValidationResult(true, null)
        }
    }

    /**
     * Only the trip table is registered, with no shadow tables or views, so observers of
     * RouteData.TABLE are told about its writes.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), RouteData.TABLE)

    override fun clearAllTables() {
        // The false means there are no foreign keys to handle, so this just empties the trip
        // table.
        super.performClear(false, RouteData.TABLE)
    }

    /**
     * The DAO is listed with no type converters.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(LocationQueryDao::class to emptyList())

    /**
     * There are no auto-migrations at version 1, so both the spec set and the migration list are
     * empty.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = emptyList()

    override fun locationDao(): LocationQueryDao = _locationQueryDao.value

    private companion object {
        /** Fixed hash of this schema; a schema change needs a new version and hash. */
        const val IDENTITY_HASH = "5d0c6f3a1b7e4c2a9e8f0b1d2c3a4e5f"

        /** Column name, SQL type, NOT NULL; the order of RouteData. */
        val COLUMNS = listOf(
            Triple("id", "INTEGER", true),
            Triple("startTime", "INTEGER", true),
            Triple("distance", "REAL", true),
            Triple("duration", "INTEGER", true),
            Triple("endTime", "INTEGER", true),
            Triple("maxSpeed", "REAL", true),
            Triple("favorite", "INTEGER", true),
            Triple("averageSpeed", "REAL", true),
            Triple("latLngList", "TEXT", false),
            Triple("encodedPolyline", "TEXT", false),
            Triple("title", "TEXT", false),
            Triple("startAddress", "TEXT", false),
            Triple("endAddress", "TEXT", false),
            Triple("startEndLatLng", "TEXT", false),
            Triple("mode", "TEXT", false),
            Triple("speedUnit", "TEXT", false),
            Triple("filePath", "TEXT", false),
            Triple("extra", "TEXT", false),
            Triple("createTime", "INTEGER", true),
            Triple("updateTime", "INTEGER", true),
            Triple("useTime", "INTEGER", true),
        )

        /**
         * Example: the id entry yields `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, while
         * latLngList yields `latLngList` TEXT with no NOT NULL. The column strings are joined by
         * commas inside one CREATE TABLE IF NOT EXISTS.
         */
        val CREATE_TRIP_TABLE = "CREATE TABLE IF NOT EXISTS `${RouteData.TABLE}` (" +
            COLUMNS.joinToString(", ") { (name, type, notNull) ->
                "`$name` $type" + (if (notNull) " NOT NULL" else "") + (if (name == "id") " PRIMARY KEY AUTOINCREMENT" else "")
            } + ")"
    }
}
