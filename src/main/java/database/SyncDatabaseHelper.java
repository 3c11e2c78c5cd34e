/*
 * Even the constructor throws a NullPointerException through throw null, so new
 * SyncDatabaseHelper() never returns an instance. getDelegate returns null and the remaining
 * methods throw the same way.
 */
package database;

import delegation.Wrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import storage.Database;
import storage.DatabaseHelper;

public final class SyncDatabaseHelper implements DatabaseHelper, Wrapper {
   public SyncDatabaseHelper() {
       throw null;
   }

   @Override
   @NotNull
   public final DatabaseHelper getDelegate() {
      return null;
   }
   
   @Override
   @NotNull
   public final Database getWritableDatabase() {
       throw null;
   }
   
   @Override
   public final void setWriteAheadLoggingEnabled(boolean enabled) {
       throw null;
   }
   
   @Override
   public final synchronized void close() {
       throw null;
   }

   @Override
   @Nullable
   public final String getDatabaseName() {
       throw null;
   }
}
