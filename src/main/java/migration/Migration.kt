/*
 * Base for a database schema migration from startVersion to endVersion. migrate2 throws
 * MissingImplementationError unless a subclass overrides it.
 */
package migration

import errors.MissingImplementationError
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(@JvmField public val startVersion: Int, @JvmField public val endVersion: Int) {
    public open fun migrate2(db: SupportSQLiteDatabase) {
        throw MissingImplementationError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.", 0)
    }
}
