/*
 * Implements the search-history queries by running SQL directly on Room's connection API. Each
 * method hands a block to performSuspending with two flags: the reads (count, loadPage) pass
 * read-only true and transaction false, and every write passes false and true. Insert and update
 * share bindColumns, which fills the twenty columns by index. loadPage turns result rows back into
 * entities through readRows. The column lists in the two adapter queries and the indexes in
 * bindColumns must stay in the same order.
 */
package search.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * Room-style implementation of SearchHistoryDao over the search_history table. Reads run with
 * isReadOnly=true, writes inside a transaction.
 */
class SearchHistoryDao_Impl(private val db: RoomDatabase) : SearchHistoryDao {

    /**
     * INSERT OR REPLACE makes SQLite replace a row that conflicts on a unique key instead of
     * failing, matching the DAO's REPLACE strategy.
     */
    private val insertAdapter = object : EntityInsertAdapter<SearchHistoryEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `search_history` (`id`,`name`,`address`,`latitude`,`longitude`,`timestamp`,`reservedString1`,`reservedString2`,`reservedString3`,`reservedString4`,`reservedString5`,`reservedString6`,`reservedLong1`,`reservedLong2`,`reservedLong3`,`reservedLong4`,`reservedDouble1`,`reservedDouble2`,`reservedDouble3`,`reservedDouble4`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: SearchHistoryEntity) {
            bindColumns(statement, entity)
        }
    }

    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<SearchHistoryEntity>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `search_history` SET `id` = ?,`name` = ?,`address` = ?,`latitude` = ?,`longitude` = ?,`timestamp` = ?,`reservedString1` = ?,`reservedString2` = ?,`reservedString3` = ?,`reservedString4` = ?,`reservedString5` = ?,`reservedString6` = ?,`reservedLong1` = ?,`reservedLong2` = ?,`reservedLong3` = ?,`reservedLong4` = ?,`reservedDouble1` = ?,`reservedDouble2` = ?,`reservedDouble3` = ?,`reservedDouble4` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: SearchHistoryEntity) {
            bindColumns(statement, entity)
            // Parameters 1 to 20 are the SET values from bindColumns; parameter 21 is the WHERE
            // id. The SET clause also rewrites id, but with the value it already has.
            statement.bindText(21, entity.id)
        }
    }

    override suspend fun deleteNearby(latitude: Double, longitude: Double) =
        performSuspending(db, false, true) { connection ->
            connection.prepare(
                "DELETE FROM search_history WHERE ABS(latitude - ?) < ? AND ABS(longitude - ?) < ?"
            ).use { statement ->
                statement.bindDouble(1, latitude)
                // The tolerance is bound as a parameter here, where the interface's query has the
                // literal written in. Rows inside a square box around the point are deleted, not a
                // circle. For example, latitudes 48.85660 and 48.85665 differ by 0.00005, which is
                // under 0.0001, so that row goes if its longitude is also close.
                statement.bindDouble(2, SearchHistoryDao.NEAR_DEGREES)
                statement.bindDouble(3, longitude)
                statement.bindDouble(4, SearchHistoryDao.NEAR_DEGREES)
                statement.step()
            }
            // Returning Unit gives the expression-bodied override the Unit type the interface
            // declares.
            Unit
        }

    override suspend fun insert(entity: SearchHistoryEntity) =
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, entity) }

    override suspend fun count(): Int =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT COUNT(*) FROM search_history").use { statement ->
                if (statement.step()) statement.getLong(0).toInt() else 0
            }
        }

    override suspend fun deleteOldest(n: Int) =
        performSuspending(db, false, true) { connection ->
            connection.prepare(
                "DELETE FROM search_history WHERE id IN (SELECT id FROM search_history ORDER BY timestamp ASC LIMIT ?)"
            ).use { statement ->
                statement.bindLong(1, n.toLong())
                statement.step()
            }
            Unit
        }

    override suspend fun loadPage(limit: Int, offset: Int): List<SearchHistoryEntity> =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT * FROM search_history ORDER BY timestamp DESC LIMIT ? OFFSET ?").use { statement ->
                statement.bindLong(1, limit.toLong())
                // Paging is by offset: with 20 rows per page, the third page is limit 20 and
                // offset 40, which gives rows 41 to 60, newest first.
                statement.bindLong(2, offset.toLong())
                readRows(statement)
            }
        }

    override suspend fun deleteByIds(ids: List<String>) {
        // An empty list returns before any statement is prepared or any transaction is opened.
        if (ids.isEmpty()) return
        // There is one placeholder per id: three ids build "?,?,?", and the ids are bound at 1, 2
        // and 3 in list order.
        val placeholders = ids.joinToString(",") { "?" }
        performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM search_history WHERE id IN ($placeholders)").use { statement ->
                ids.forEachIndexed { index, id -> statement.bindText(index + 1, id) }
                statement.step()
            }
            Unit
        }
    }

    override suspend fun update(entity: SearchHistoryEntity) =
        performSuspending(db, false, true) { connection ->
            updateAdapter.handle(connection, entity)
            Unit
        }

    /**
     * Indexes 1 to 20 follow the column order written in both adapter queries.
     */
    private fun bindColumns(statement: SQLiteStatement, entity: SearchHistoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.address)
        statement.bindDouble(4, entity.latitude)
        statement.bindDouble(5, entity.longitude)
        statement.bindLong(6, entity.timestamp)
        statement.bindText(7, entity.reservedString1)
        statement.bindText(8, entity.reservedString2)
        statement.bindText(9, entity.reservedString3)
        statement.bindText(10, entity.reservedString4)
        statement.bindText(11, entity.reservedString5)
        statement.bindText(12, entity.reservedString6)
        statement.bindLong(13, entity.reservedLong1)
        statement.bindLong(14, entity.reservedLong2)
        statement.bindLong(15, entity.reservedLong3)
        statement.bindLong(16, entity.reservedLong4)
        statement.bindDouble(17, entity.reservedDouble1)
        statement.bindDouble(18, entity.reservedDouble2)
        statement.bindDouble(19, entity.reservedDouble3)
        statement.bindDouble(20, entity.reservedDouble4)
    }

    /**
     * Each column index is looked up by name once, before the loop, so the column order of SELECT
     * * does not matter. A missing column throws instead of reading wrong data.
     */
    private fun readRows(statement: SQLiteStatement): List<SearchHistoryEntity> {
        val id = getColumnIndexOrThrow(statement, "id")
        val name = getColumnIndexOrThrow(statement, "name")
        val address = getColumnIndexOrThrow(statement, "address")
        val latitude = getColumnIndexOrThrow(statement, "latitude")
        val longitude = getColumnIndexOrThrow(statement, "longitude")
        val timestamp = getColumnIndexOrThrow(statement, "timestamp")
        // The reserved columns are resolved by numbered suffix, so s[0] is reservedString1 and so
        // on. These lists feed the positional constructor arguments below.
        val s = (1..6).map { getColumnIndexOrThrow(statement, "reservedString$it") }
        val l = (1..4).map { getColumnIndexOrThrow(statement, "reservedLong$it") }
        val d = (1..4).map { getColumnIndexOrThrow(statement, "reservedDouble$it") }
        val rows = ArrayList<SearchHistoryEntity>()
        // Each step advances one row until the result is exhausted; an empty page returns an empty
        // list.
        while (statement.step()) {
            rows.add(
                SearchHistoryEntity(
                    statement.getText(id), statement.getText(name), statement.getText(address),
                    statement.getDouble(latitude), statement.getDouble(longitude), statement.getLong(timestamp),
                    statement.getText(s[0]), statement.getText(s[1]), statement.getText(s[2]),
                    statement.getText(s[3]), statement.getText(s[4]), statement.getText(s[5]),
                    statement.getLong(l[0]), statement.getLong(l[1]), statement.getLong(l[2]), statement.getLong(l[3]),
                    statement.getDouble(d[0]), statement.getDouble(d[1]), statement.getDouble(d[2]), statement.getDouble(d[3])
                )
            )
        }
        return rows
    }
}
