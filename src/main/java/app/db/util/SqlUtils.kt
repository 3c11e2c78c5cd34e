/*
 * Runs one SQL statement by preparing it, stepping it once and closing it through use, and turns
 * an error code plus optional message into a thrown SQLException.
 */
package app.db.util

import android.database.SQLException

fun SqlDatabase.execute(sql: String) {
    this.prepare(sql).use { statement: SqlPreparedStatement ->
        statement.step()
    }
}

fun throwSqlError(errorCode: Int, message: String?): Nothing {
    val errorString = buildString {
        append("Error code: $errorCode")
        message?.let {
            append(", message: $it")
        }
    }
    throw SQLException(errorString)
}
