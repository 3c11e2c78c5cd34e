// Stand-in for Room's SharedSQLiteStatement internals (androidx.room; its createQuery() is protected and its database private, so app code can't reach them): the query and database that app/ui/handlers/SwitchedZeroArgFunction's default kind compiles. Nothing makes one.
package app.persistence;

import androidx.room.RoomDatabase;

public abstract class StatementHolder {
    public RoomDatabase database;

    public abstract String createQuery();
}
