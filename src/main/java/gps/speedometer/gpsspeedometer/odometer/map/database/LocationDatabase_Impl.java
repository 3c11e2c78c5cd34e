package gps.speedometer.gpsspeedometer.odometer.map.database;

import A0.z_2;

import androidx.room.InvalidationTracker;

import app.address.LocationDao;
import app.address.LocationDatabaseMigration;
import app.address.LocationQueryDao;
import app.subscription2.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y3.w_2;

public final class LocationDatabase_Impl extends LocationDatabase {
   public volatile LocationDao locationDao;

   @Override
   public final w_2 e() {
      return new LocationDatabaseMigration(this, StringDecryptor.decodeString("", ""), StringDecryptor.decodeString("", ""));
   }

   @Override
   public final InvalidationTracker d() {
      HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      String[] tableNames = new String[] {StringDecryptor.decodeString("", "")};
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
      _typeConvertersMap.put(LocationQueryDao.class, Collections.emptyList());

      return _typeConvertersMap;
   }

   @Override
   public final LocationQueryDao locationDao() {
      return getLocationDao();
   }

   public final LocationQueryDao getLocationDao() {
      if (this.locationDao != null) {
         return this.locationDao;
      } else {
         synchronized(this) {
            if (this.locationDao == null) {
               this.locationDao = new LocationDao(this);
            }

            return this.locationDao;
         }
      }
   }
}
