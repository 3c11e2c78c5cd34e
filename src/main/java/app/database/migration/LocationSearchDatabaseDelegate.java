/*
 * Defines how Room builds, checks and tears down the two tables of the location search database,
 * schema version 1. Room calls createAllTables on a fresh file, dropAllTables on destructive
 * rebuilds, onPreMigrate before migrations, and onValidateSchema to compare the live tables with
 * the expected ones. onOpen runs after the connection is ready and hands it to the owning database
 * object. The expected column lists in onValidateSchema must stay in step with the CREATE
 * statements, or validation fails on every open.
 */
package app.database.migration;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and validates the search history and common location tables.
 */
public final class LocationSearchDatabaseDelegate extends RoomOpenDelegate {
    /**
     * Owning generated database; kept separately because each callback's connection parameter
     * shadows this name.
     */
    public final LocationSearchDatabase_Impl database;

    public LocationSearchDatabaseDelegate(LocationSearchDatabase_Impl database) {
        // The version and the two hash strings are what Room compares against the stored schema;
        // the first hash is the same literal written into room_master_table below, so both must
        // change together.
        super(1, "fb9a160b23762bc1cb2c6494bd6ea6e3", "a4a2fd260cdb32ac571c88c3f2ecd459");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection database) {
        // Every column is NOT NULL with no default, so inserts must supply all twenty values,
        // including each reserved slot.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `search_history` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `reservedString1` TEXT NOT NULL, `reservedString2` TEXT NOT NULL, `reservedString3` TEXT NOT NULL, `reservedString4` TEXT NOT NULL, `reservedString5` TEXT NOT NULL, `reservedString6` TEXT NOT NULL, `reservedLong1` INTEGER NOT NULL, `reservedLong2` INTEGER NOT NULL, `reservedLong3` INTEGER NOT NULL, `reservedLong4` INTEGER NOT NULL, `reservedDouble1` REAL NOT NULL, `reservedDouble2` REAL NOT NULL, `reservedDouble3` REAL NOT NULL, `reservedDouble4` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Same reserved-slot layout as search_history, plus type and created and updated times,
        // for twenty-two columns.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `common_locations` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `type` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `reservedString1` TEXT NOT NULL, `reservedString2` TEXT NOT NULL, `reservedString3` TEXT NOT NULL, `reservedString4` TEXT NOT NULL, `reservedString5` TEXT NOT NULL, `reservedString6` TEXT NOT NULL, `reservedLong1` INTEGER NOT NULL, `reservedLong2` INTEGER NOT NULL, `reservedLong3` INTEGER NOT NULL, `reservedLong4` INTEGER NOT NULL, `reservedDouble1` REAL NOT NULL, `reservedDouble2` REAL NOT NULL, `reservedDouble3` REAL NOT NULL, `reservedDouble4` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table Room reads back to check the stored identity hash against the one
        // passed to the constructor.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so a repeated create overwrites
        // instead of adding a second hash.
        SQLite.execSQL(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb9a160b23762bc1cb2c6494bd6ea6e3')");
    }

    /**
     * Drops only the entity tables; room_master_table is left and is rewritten by the next
     * createAllTables.
     */
    @Override
    public final void dropAllTables(SQLiteConnection database) {
        // IF EXISTS lets this run on a file where either table was never created.
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `search_history`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `common_locations`");
    }

    /**
     * No extra setup after creation; the tables come entirely from createAllTables.
     */
    @Override
    public final void onCreate(SQLiteConnection database) {}

    @Override
    public final void onOpen(SQLiteConnection database) {
        // Must use the field, not the parameter, because the tracker lives on the owning database
        // object.
        this.database.initInvalidationTracker(database);
    }

    /**
     * Nothing to restore after migration.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection database) {}

    @Override
    public final void onPreMigrate(SQLiteConnection database) {
        // Room's helper clears full-text-search sync triggers so migration statements do not fire
        // them.
        DBUtil.dropFtsSyncTriggers(database);
    }

    /**
     * Builds the expected shape of each table and compares it with what is actually on disk,
     * stopping at the first mismatch.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection database) {
        // Capacity 20 matches the twenty search_history columns.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(20);
        // Column arguments are name, SQL type, not-null flag and primary-key position; position 1
        // marks id as the sole key column, matching PRIMARY KEY(`id`), while 0 elsewhere means not
        // part of the key.
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString1", new TableInfo.Column("reservedString1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString2", new TableInfo.Column("reservedString2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString3", new TableInfo.Column("reservedString3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString4", new TableInfo.Column("reservedString4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString5", new TableInfo.Column("reservedString5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString6", new TableInfo.Column("reservedString6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong1", new TableInfo.Column("reservedLong1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong2", new TableInfo.Column("reservedLong2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong3", new TableInfo.Column("reservedLong3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong4", new TableInfo.Column("reservedLong4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble1", new TableInfo.Column("reservedDouble1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble2", new TableInfo.Column("reservedDouble2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble3", new TableInfo.Column("reservedDouble3", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble4", new TableInfo.Column("reservedDouble4", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets: the table must have neither, so adding an index
        // without updating this check fails validation.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("search_history", hashMap, hashSet, hashSet2);
        // Reads the real columns, keys and indices from the connection for comparison.
        TableInfo tableInfo2 = TableInfo.read(database, "search_history");
        // Any difference in name, type, nullability or key position counts as a mismatch.
        if (!tableInfo.equals(tableInfo2)) {
            // Returns immediately, so common_locations is not checked when search_history already
            // fails; the message holds both expected and found shapes for diagnosis.
            return new RoomOpenDelegate.ValidationResult(false, "search_history(gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.searchHistory.SearchHistoryEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        // Capacity 22 matches the twenty-two common_locations columns; the map and sets are
        // rebuilt rather than reused because the first TableInfo still holds them.
        hashMap = new HashMap<String, TableInfo.Column>(22);
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // type, createdTime and updatedTime are the three columns that differ from search_history.
        hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString1", new TableInfo.Column("reservedString1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString2", new TableInfo.Column("reservedString2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString3", new TableInfo.Column("reservedString3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString4", new TableInfo.Column("reservedString4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString5", new TableInfo.Column("reservedString5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedString6", new TableInfo.Column("reservedString6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong1", new TableInfo.Column("reservedLong1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong2", new TableInfo.Column("reservedLong2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong3", new TableInfo.Column("reservedLong3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedLong4", new TableInfo.Column("reservedLong4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble1", new TableInfo.Column("reservedDouble1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble2", new TableInfo.Column("reservedDouble2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble3", new TableInfo.Column("reservedDouble3", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("reservedDouble4", new TableInfo.Column("reservedDouble4", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashSet = new HashSet(0);
        hashSet2 = new HashSet(0);
        tableInfo = new TableInfo("common_locations", hashMap, hashSet, hashSet2);
        tableInfo2 = TableInfo.read(database, "common_locations");
        // Same comparison as for search_history, against the second table.
        if (!tableInfo.equals(tableInfo2)) {
            return new RoomOpenDelegate.ValidationResult(false, "common_locations(gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        // Both tables matched, so no message is needed.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
