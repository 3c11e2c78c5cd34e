package handlers

import androidx.sqlite.SQLiteConnection

/** Statements on a string [target]; kind 4: deletes the common location with that id. */
class StringActionHandler(private val target: Any?, private val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (kind) {
            4 -> {
                val statement = connection.prepare("DELETE FROM common_locations WHERE id = ?")
                try {
                    statement.bindText(1, target as String)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
