package gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database;

import A0.z_2;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y3.w_2;

import app.database.migration.LocationSearchDatabaseDelegate;
import commonlocation.data.CommonLocationDao;
import commonlocation.data.CommonLocationDao_Impl;
import search.history.SearchHistoryDao;
import search.history.SearchHistoryDao_Impl;

public final class LocationSearchDatabase_Impl extends LocationSearchDatabase {
   public volatile CommonLocationDao_Impl commonLocationDao;
   public volatile SearchHistoryDao_Impl searchHistoryDao;

   @Override
   public final w_2 e() {
      return new LocationSearchDatabaseDelegate(this);
   }

   @Override
   public final InvalidationTracker d() {
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      String[] tableNames = new String[] {"search_history", "common_locations"};
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, tableNames);
   }

   @Override
   public final List g(LinkedHashMap map) {
      return new ArrayList();
   }

   @Override
   public final Set<Class<? extends z_2>> j() {
      HashSet<Class<? extends z_2>> _autoMigrationSpecs = new HashSet<>();
      return _autoMigrationSpecs;
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> k() {
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
      _typeConvertersMap.put(CommonLocationDao.class, Collections.emptyList());

      return _typeConvertersMap;
   }

   @Override
   public final CommonLocationDao getSearchDao() {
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
   public final SearchHistoryDao getCommonLocationDao() {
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
