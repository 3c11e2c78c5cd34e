/*
 * Implements DatabaseHelper and Wrapper without working behaviour: getDelegate returns null, and
 * every other method throws a NullPointerException through throw null.
 */
package database;

import delegation.Wrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import storage.Database;
import storage.DatabaseHelper;

public final class StubDatabaseHelper implements DatabaseHelper, Wrapper {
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
   public final void close() {
       throw null;
   }

   @Override
   @Nullable
   public final String getDatabaseName() {
       throw null;
   }
}
