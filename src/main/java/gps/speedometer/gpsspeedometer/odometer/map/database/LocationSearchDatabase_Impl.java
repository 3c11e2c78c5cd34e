/*
 * Supplies the concrete database behind LocationSearchDatabase: it hands out the two DAOs, builds
 * the invalidation tracker, and builds the open helper whose delegate creates, drops, opens and
 * validates the tables. createOpenHelper wraps that delegate in an OpenHelper and passes it
 * through the config's factory, so the callbacks below run only when that helper creates, opens or
 * migrates the underlying database. The DAOs are created lazily, once per database instance, and
 * share the instance through the constructor argument. Several delegate methods read the inherited
 * callbacks list, and onOpen also writes the inherited database field.
 */
package gps.speedometer.gpsspeedometer.odometer.map.database;

import static strings.Strings.decode;

import android.content.Context;

import checks.Checks;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import room.TableTracker;
import room.OpenHelper;
import room.Config;

import locations.LocationDao;
import locations.LocationDaoImpl;

import searchhistory.SearchHistoryDao;
import searchhistory.SearchHistoryDaoImpl;

import sqlite.SqliteOpenHelper;
import sqliteframework.SqlDatabase;
import roomutil.TableSchema;
import roommigration.Migration;
import dbutil.DbHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationSearchDatabase_Impl extends LocationSearchDatabase {
  // Cached DAO instance; volatile so the unlocked fast-path read in searchHistoryDao() sees a
  // fully constructed object published by another thread.
  public volatile SearchHistoryDaoImpl searchHistoryDao;

  // Same lazy, volatile caching as searchHistoryDao, used by locationDao().
  public volatile LocationDaoImpl locationDao;

  @Override
  public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // No automatic migrations are declared; the list from Arrays.asList over an empty array is
    // fixed-size, so callers cannot add to it.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final TableTracker createInvalidationTracker() {
    // Both maps start empty, so the tracker is given no shadow-table or view-to-table mappings;
    // only the table names passed after them are watched.
    final HashMap<String, String> shadowTables = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new TableTracker(this, shadowTables, viewTables, decode("", ""), decode("", ""));
  }

  @Override
  public final SqliteOpenHelper createOpenHelper(final Config config) {
    // The anonymous delegate holds every schema-level callback; the helper decides when each one
    // runs, so none of them is called directly from this class.
    final OpenHelper openHelper = new OpenHelper(config, new OpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(final SqlDatabase sqlDatabase) {
        // Four SQL statements run in order against the fresh database; their order matters if any
        // later statement refers to an object made by an earlier one.
        sqlDatabase.execSql(decode("", ""));
        sqlDatabase.execSql(decode("", ""));
        sqlDatabase.execSql(decode("", ""));
        sqlDatabase.execSql(decode("", ""));
      }
      
      @Override
      public final void dropAllTables(final SqlDatabase sqlDatabase) {
        // Two drop statements run before the callback loop, so callbacks are iterated only after
        // the tables are gone.
        sqlDatabase.execSql(decode("", ""));
        sqlDatabase.execSql(decode("", ""));
        // A null callbacks list is allowed and simply skips the loop.
        if (LocationSearchDatabase_Impl.this.callbacks != null) {
          for (int size = LocationSearchDatabase_Impl.this.callbacks.size(), i = 0; i < size; ++i) {
            // Only requires each registered callback to be non-null.
            LocationSearchDatabase_Impl.this.callbacks.get(i).getClass();
          }
        }
      }
      
      @Override
      public final void onCreate(final SqlDatabase sqlDatabase) {
        // Creation needs no table work here; the loop only walks the registered callbacks.
        if (LocationSearchDatabase_Impl.this.callbacks != null) {
          for (int size = LocationSearchDatabase_Impl.this.callbacks.size(), i = 0; i < size; ++i) {
            // Only requires each registered callback to be non-null.
            LocationSearchDatabase_Impl.this.callbacks.get(i).getClass();
          }
        }
      }
      
      @Override
      public final void onOpen(final SqlDatabase db) {
        // The database field is set before the tracker is initialised, so the tracker and any
        // callback below already see the opened database.
        LocationSearchDatabase_Impl.this.database = db;
        LocationSearchDatabase_Impl.this.initInvalidationTracker(db);
        // Each callback receives the same opened database, in list order; a null entry would throw
        // here.
        if (LocationSearchDatabase_Impl.this.callbacks != null) {
          for (int size = LocationSearchDatabase_Impl.this.callbacks.size(), i = 0; i < size; ++i) {
            LocationSearchDatabase_Impl.this.callbacks.get(i).onOpen(db);
          }
        }
      }
      
      @Override
      public final void onPostMigrate() {
      }
      
      @Override
      public final void onPreMigrate(final SqlDatabase sqlDatabase) {
        // Runs before migration steps; onPostMigrate has no matching cleanup.
        DbHelper.prepareForMigration(sqlDatabase);
      }
      
      @Override
      public final OpenHelper.ValidationResult onValidateSchema(final SqlDatabase sqlDatabase) {
        // Expected description of the first table: a column map plus two empty sets, compared as a
        // whole against what is read from the live database.
        final HashMap<String, TableSchema.Column> columns = new HashMap<String, TableSchema.Column>(20);
        columns.put(decode("", ""), new TableSchema.Column(1, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        final HashSet set = new HashSet(0);
        final HashSet set2 = new HashSet(0);
        final TableSchema tableSchema = new TableSchema(decode("", ""), columns, set, set2);
        // Reads the actual structure of the named table from the open database so it can be
        // compared with the expected description.
        final TableSchema existingSchema = TableSchema.read(sqlDatabase, decode("", ""));
        // A mismatch stops validation at once, so the second table is checked only when the first
        // one matches.
        if (!tableSchema.equals(existingSchema)) {
          // The failure message joins a fixed text, the expected schema, a second text and the
          // found schema, so both versions appear in the report.
          return new OpenHelper.ValidationResult(false, decode("", "") + tableSchema + decode("", "") + existingSchema);
        }
        // Second table is described and checked the same way, with its own column map and two
        // empty sets.
        final HashMap<String, TableSchema.Column> columns2 = new HashMap<String, TableSchema.Column>(22);
        columns2.put(decode("", ""), new TableSchema.Column(1, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        columns2.put(decode("", ""), new TableSchema.Column(0, decode("", ""), decode("", ""), null, true, 1));
        final HashSet set3 = new HashSet(0);
        final HashSet set4 = new HashSet(0);
        final TableSchema tableSchema2 = new TableSchema(decode("", ""), columns2, set3, set4);
        final TableSchema existingSchema2 = TableSchema.read(sqlDatabase, decode("", ""));
        if (!tableSchema2.equals(existingSchema2)) {
          return new OpenHelper.ValidationResult(false, decode("", "") + tableSchema2 + decode("", "") + existingSchema2);
        }
        // Reached only when both tables match; no message is attached on success.
        return new OpenHelper.ValidationResult(true, null);
      }
    }, decode("", ""), decode("", ""));
    // The context is checked before the helper configuration is built from it, the config's name
    // and the wrapped helper.
    final Context context = config.context;
    Checks.checkNotNull(context, "context");
    final SqliteOpenHelper.HelperConfiguration configuration = new SqliteOpenHelper.HelperConfiguration(context, config.name, openHelper, false);
    // The factory from the config decides which SQLite helper implementation is returned for this
    // configuration.
    return config.openHelperFactory.create(configuration);
  }
  
  
  @Override
  public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned on each call, meaning no auto-migration spec classes are
    // required.
    return new HashSet<Class<Object>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to an empty list, so neither DAO needs any type converter; a fresh
    // map is built on every call.
    final HashMap<Class<?>, List<Class<?>>> converters = new HashMap<Class<?>, List<Class<?>>>();
    converters.put(SearchHistoryDao.class, Collections.emptyList());
    converters.put(LocationDao.class, Collections.emptyList());
    return converters;
  }
  
  @Override
  public final LocationDao locationDao() {
    // Fast path without locking once the DAO exists.
    if (this.locationDao != null) {
      return this.locationDao;
    }
    // Locks on the database instance so that two threads that both saw null create only one DAO.
    synchronized (this) {
      // Checked again inside the lock because another thread may have created the DAO after the
      // first check.
      if (this.locationDao == null) {
        this.locationDao = new LocationDaoImpl(this);
      }
      return this.locationDao;
    }
  }
  
  @Override
  public final SearchHistoryDao searchHistoryDao() {
    // Same double-checked lazy creation as locationDao, sharing the same lock object.
    if (this.searchHistoryDao != null) {
      return this.searchHistoryDao;
    }
    synchronized (this) {
      if (this.searchHistoryDao == null) {
        this.searchHistoryDao = new SearchHistoryDaoImpl(this);
      }
      return this.searchHistoryDao;
    }
  }
}
