package gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.migration.LocationSearchDatabaseDelegate;
import commonlocation.data.CommonLocationDao;
import commonlocation.data.CommonLocationDao_Impl;
import search.history.SearchHistoryDao;
import search.history.SearchHistoryDao_Impl;

public final class LocationSearchDatabase_Impl extends LocationSearchDatabase {
   public volatile CommonLocationDao_Impl commonLocationDao;
   public volatile SearchHistoryDao_Impl searchHistoryDao;

   @Override
   protected final RoomOpenDelegateMarker createOpenDelegate() {
      return new LocationSearchDatabaseDelegate(this);
   }

   @Override
   protected final InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      String[] tableNames = new String[] {"search_history", "common_locations"};
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, tableNames);
   }

   /** Called by the open delegate once the database is open. */
   public final void initInvalidationTracker(SQLiteConnection connection) {
      internalInitInvalidationTracker(connection);
   }

   @Override
   public final void clearAllTables() {
      performClear(false, "search_history", "common_locations");
   }

   @Override
   public final List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> map) {
      return new ArrayList<>();
   }

   @Override
   public final Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
      HashSet<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<>();
      return _autoMigrationSpecs;
   }

   @Override
   protected final Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
      HashMap<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(SearchHistoryDao.class), Collections.emptyList());
      _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(CommonLocationDao.class), Collections.emptyList());

      return _typeConvertersMap;
   }

   @Override
   public final CommonLocationDao commonLocationDao() {
      if (this.commonLocationDao != null) {
         return this.commonLocationDao;
      } else {
         synchronized(this) {
            if (this.commonLocationDao == null) {
               this.commonLocationDao = new CommonLocationDao_Impl(this);
            }

            return this.commonLocationDao;
         }
      }
   }

   @Override
   public final SearchHistoryDao searchHistoryDao() {
      if (this.searchHistoryDao != null) {
         return this.searchHistoryDao;
      } else {
         synchronized(this) {
            if (this.searchHistoryDao == null) {
               this.searchHistoryDao = new SearchHistoryDao_Impl(this);
            }

            return this.searchHistoryDao;
         }
      }
   }
}
