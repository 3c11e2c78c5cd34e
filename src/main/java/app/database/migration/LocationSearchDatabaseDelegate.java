package app.database.migration;

import E3.n_2;

import G3.b_2;

import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

import y3.v_2;

/**
 * Creates, drops and validates the search history and common location tables.
 */
public final class LocationSearchDatabaseDelegate extends v_2 {
    public final LocationSearchDatabase_Impl database;

    public LocationSearchDatabaseDelegate(LocationSearchDatabase_Impl database) {
        super(1, "fb9a160b23762bc1cb2c6494bd6ea6e3", "a4056689ebca19d4a9150ace0fb8e822");
        this.database = database;
    }

    @Override
    public final void a(b_2 database) {
        G3.a_2.a(database, "CREATE TABLE IF NOT EXISTS `search_history` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `reservedString1` TEXT NOT NULL, `reservedString2` TEXT NOT NULL, `reservedString3` TEXT NOT NULL, `reservedString4` TEXT NOT NULL, `reservedString5` TEXT NOT NULL, `reservedString6` TEXT NOT NULL, `reservedLong1` INTEGER NOT NULL, `reservedLong2` INTEGER NOT NULL, `reservedLong3` INTEGER NOT NULL, `reservedLong4` INTEGER NOT NULL, `reservedDouble1` REAL NOT NULL, `reservedDouble2` REAL NOT NULL, `reservedDouble3` REAL NOT NULL, `reservedDouble4` REAL NOT NULL, PRIMARY KEY(`id`))");
        G3.a_2.a(database, "CREATE TABLE IF NOT EXISTS `common_locations` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `type` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `reservedString1` TEXT NOT NULL, `reservedString2` TEXT NOT NULL, `reservedString3` TEXT NOT NULL, `reservedString4` TEXT NOT NULL, `reservedString5` TEXT NOT NULL, `reservedString6` TEXT NOT NULL, `reservedLong1` INTEGER NOT NULL, `reservedLong2` INTEGER NOT NULL, `reservedLong3` INTEGER NOT NULL, `reservedLong4` INTEGER NOT NULL, `reservedDouble1` REAL NOT NULL, `reservedDouble2` REAL NOT NULL, `reservedDouble3` REAL NOT NULL, `reservedDouble4` REAL NOT NULL, PRIMARY KEY(`id`))");
        G3.a_2.a(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        G3.a_2.a(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb9a160b23762bc1cb2c6494bd6ea6e3')");
    }

    @Override
    public final void b(b_2 database) {
        G3.a_2.a(database, "DROP TABLE IF EXISTS `search_history`");
        G3.a_2.a(database, "DROP TABLE IF EXISTS `common_locations`");
    }

    @Override
    public final void c(b_2 database) {}

    @Override
    public final void d(b_2 database) {
        this.database.o(database);
    }

    @Override
    public final void e(b_2 database) {}

    @Override
    public final void f(b_2 database) {
        E3.b_2.a(database);
    }

    @Override
    public final v_2.a_2 g(b_2 database) {
        HashMap<String, n_2.a_2> hashMap = new HashMap<String, n_2.a_2>(20);
        hashMap.put("id", new n_2.a_2(1, "id", "TEXT", null, true, 1));
        hashMap.put("name", new n_2.a_2(0, "name", "TEXT", null, true, 1));
        hashMap.put("address", new n_2.a_2(0, "address", "TEXT", null, true, 1));
        hashMap.put("latitude", new n_2.a_2(0, "latitude", "REAL", null, true, 1));
        hashMap.put("longitude", new n_2.a_2(0, "longitude", "REAL", null, true, 1));
        hashMap.put("timestamp", new n_2.a_2(0, "timestamp", "INTEGER", null, true, 1));
        hashMap.put("reservedString1", new n_2.a_2(0, "reservedString1", "TEXT", null, true, 1));
        hashMap.put("reservedString2", new n_2.a_2(0, "reservedString2", "TEXT", null, true, 1));
        hashMap.put("reservedString3", new n_2.a_2(0, "reservedString3", "TEXT", null, true, 1));
        hashMap.put("reservedString4", new n_2.a_2(0, "reservedString4", "TEXT", null, true, 1));
        hashMap.put("reservedString5", new n_2.a_2(0, "reservedString5", "TEXT", null, true, 1));
        hashMap.put("reservedString6", new n_2.a_2(0, "reservedString6", "TEXT", null, true, 1));
        hashMap.put("reservedLong1", new n_2.a_2(0, "reservedLong1", "INTEGER", null, true, 1));
        hashMap.put("reservedLong2", new n_2.a_2(0, "reservedLong2", "INTEGER", null, true, 1));
        hashMap.put("reservedLong3", new n_2.a_2(0, "reservedLong3", "INTEGER", null, true, 1));
        hashMap.put("reservedLong4", new n_2.a_2(0, "reservedLong4", "INTEGER", null, true, 1));
        hashMap.put("reservedDouble1", new n_2.a_2(0, "reservedDouble1", "REAL", null, true, 1));
        hashMap.put("reservedDouble2", new n_2.a_2(0, "reservedDouble2", "REAL", null, true, 1));
        hashMap.put("reservedDouble3", new n_2.a_2(0, "reservedDouble3", "REAL", null, true, 1));
        hashMap.put("reservedDouble4", new n_2.a_2(0, "reservedDouble4", "REAL", null, true, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        n_2 tableInfo = new n_2("search_history", hashMap, hashSet, hashSet2);
        n_2 tableInfo2 = n_2.b_2.a(database, "search_history");
        if (!tableInfo.equals(tableInfo2)) {
            return new v_2.a_2(false, "search_history(gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.searchHistory.SearchHistoryEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        hashMap = new HashMap<String, n_2.a_2>(22);
        hashMap.put("id", new n_2.a_2(1, "id", "TEXT", null, true, 1));
        hashMap.put("name", new n_2.a_2(0, "name", "TEXT", null, true, 1));
        hashMap.put("address", new n_2.a_2(0, "address", "TEXT", null, true, 1));
        hashMap.put("latitude", new n_2.a_2(0, "latitude", "REAL", null, true, 1));
        hashMap.put("longitude", new n_2.a_2(0, "longitude", "REAL", null, true, 1));
        hashMap.put("type", new n_2.a_2(0, "type", "TEXT", null, true, 1));
        hashMap.put("createdTime", new n_2.a_2(0, "createdTime", "INTEGER", null, true, 1));
        hashMap.put("updatedTime", new n_2.a_2(0, "updatedTime", "INTEGER", null, true, 1));
        hashMap.put("reservedString1", new n_2.a_2(0, "reservedString1", "TEXT", null, true, 1));
        hashMap.put("reservedString2", new n_2.a_2(0, "reservedString2", "TEXT", null, true, 1));
        hashMap.put("reservedString3", new n_2.a_2(0, "reservedString3", "TEXT", null, true, 1));
        hashMap.put("reservedString4", new n_2.a_2(0, "reservedString4", "TEXT", null, true, 1));
        hashMap.put("reservedString5", new n_2.a_2(0, "reservedString5", "TEXT", null, true, 1));
        hashMap.put("reservedString6", new n_2.a_2(0, "reservedString6", "TEXT", null, true, 1));
        hashMap.put("reservedLong1", new n_2.a_2(0, "reservedLong1", "INTEGER", null, true, 1));
        hashMap.put("reservedLong2", new n_2.a_2(0, "reservedLong2", "INTEGER", null, true, 1));
        hashMap.put("reservedLong3", new n_2.a_2(0, "reservedLong3", "INTEGER", null, true, 1));
        hashMap.put("reservedLong4", new n_2.a_2(0, "reservedLong4", "INTEGER", null, true, 1));
        hashMap.put("reservedDouble1", new n_2.a_2(0, "reservedDouble1", "REAL", null, true, 1));
        hashMap.put("reservedDouble2", new n_2.a_2(0, "reservedDouble2", "REAL", null, true, 1));
        hashMap.put("reservedDouble3", new n_2.a_2(0, "reservedDouble3", "REAL", null, true, 1));
        hashMap.put("reservedDouble4", new n_2.a_2(0, "reservedDouble4", "REAL", null, true, 1));
        hashSet = new HashSet(0);
        hashSet2 = new HashSet(0);
        tableInfo = new n_2("common_locations", hashMap, hashSet, hashSet2);
        tableInfo2 = n_2.b_2.a(database, "common_locations");
        if (!tableInfo.equals(tableInfo2)) {
            return new v_2.a_2(false, "common_locations(gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        return new v_2.a_2(true, null);
    }
}
