/*
 * Implements the trip table's DAO by preparing SQLite statements on the RoomDatabase's
 * connections. Every write goes through update, which runs in a transaction and returns the
 * changed row count. The reads go through queryRoutes, which maps each row to a RouteData with
 * readRoute. The two Flow queries use createFlow on RouteData.TABLE, so each collection emits once
 * and then reruns the query after every change to that table. The nested point lists are stored as
 * JSON text through the companion's segmentsToJson and jsonToSegments.
 */
package app.address

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * LocationQueryDao in the form room-compiler (2.8, Kotlin output) generates it; written by hand
 * because the Maven build runs no annotation processor.
 */
class LocationQueryDao_Impl(private val __db: RoomDatabase) : LocationQueryDao {

    private val __insertAdapterOfRouteData = object : EntityInsertAdapter<RouteData>() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. A new
        // RouteData() has id 0 and gets a fresh id. A nonzero id is inserted as given, and with
        // INSERT OR ABORT an id that already exists makes the insert fail.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `trip_record` (`id`,`startTime`,`distance`,`duration`,`endTime`," +
                "`maxSpeed`,`favorite`,`averageSpeed`,`latLngList`,`encodedPolyline`,`title`," +
                "`startAddress`,`endAddress`,`startEndLatLng`,`mode`,`speedUnit`,`filePath`,`extra`," +
                "`createTime`,`updateTime`,`useTime`) " +
                "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders are 1-based and follow the column list in createQuery, so a new column must
        // be added at the same position in both places.
        override fun bind(statement: SQLiteStatement, entity: RouteData) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.startTime)
            statement.bindDouble(3, entity.distance.toDouble())
            statement.bindLong(4, entity.duration)
            statement.bindLong(5, entity.endTime)
            statement.bindDouble(6, entity.maxSpeed.toDouble())
            // The Boolean is stored as 1 or 0. readRoute treats any nonzero value as true.
            statement.bindLong(7, if (entity.favorite) 1L else 0L)
            statement.bindDouble(8, entity.averageSpeed.toDouble())
            // The point lists are written as JSON text. A null list stays SQL NULL, while an empty
            // list is written as "[]".
            bindTextOrNull(statement, 9, segmentsToJson(entity.latLngList))
            bindTextOrNull(statement, 10, entity.encodedPolyline)
            bindTextOrNull(statement, 11, entity.title)
            bindTextOrNull(statement, 12, entity.startAddress)
            bindTextOrNull(statement, 13, entity.endAddress)
            bindTextOrNull(statement, 14, entity.startEndLatLng)
            bindTextOrNull(statement, 15, entity.mode)
            bindTextOrNull(statement, 16, entity.speedUnit)
            bindTextOrNull(statement, 17, entity.filePath)
            bindTextOrNull(statement, 18, entity.extra)
            statement.bindLong(19, entity.createTime)
            statement.bindLong(20, entity.updateTime)
            statement.bindLong(21, entity.useTime)
        }
    }

    /**
     * Runs as a write in a transaction. insertAndReturnId returns the rowid of the new row, which
     * is the assigned id when id was 0.
     */
    override suspend fun insert(route: RouteData): Long = performSuspending(__db, false, true) { connection ->
        __insertAdapterOfRouteData.insertAndReturnId(connection, route)
    }

    override suspend fun loadSession(id: Int): RouteData =
        queryRoutes("SELECT * FROM trip_record WHERE id = ?", id.toLong()).firstOrNull()
            ?: error("The query result was empty, but expected a single row to return a NON-NULL object of type <app.address.RouteData>.")

    override suspend fun latestRoute(): RouteData? =
        queryRoutes("SELECT * FROM trip_record ORDER BY id DESC LIMIT 1").firstOrNull()

    /**
     * COUNT(*) always yields one row, so the 0 branch applies only if stepping yields none.
     */
    override fun routes(): Flow<Int> = createFlow(__db, false, arrayOf(RouteData.TABLE)) { connection ->
        val statement = connection.prepare("SELECT COUNT(*) FROM trip_record")
        try {
            if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
            statement.close()
        }
    }

    /**
     * Each emission reads the whole table into a new list.
     */
    override fun getAllHistoryFlow(): Flow<List<RouteData>> = createFlow(__db, false, arrayOf(RouteData.TABLE)) { connection ->
        val statement = connection.prepare("SELECT * FROM trip_record ORDER BY startTime DESC")
        try {
            val result = ArrayList<RouteData>()
            while (statement.step()) result.add(readRoute(statement))
            result
        } finally {
            statement.close()
        }
    }

    override suspend fun getSessions(mode: String): List<RouteData> =
        queryRoutes("SELECT * FROM trip_record WHERE mode = ? ORDER BY startTime DESC", mode)

    /**
     * Only the first placeholder is bound. The NULL and empty-string checks are literal, so rows
     * without a mode match whatever mode is passed.
     */
    override suspend fun getDrivingSessions(mode: String): List<RouteData> = queryRoutes(
        "SELECT * FROM trip_record WHERE mode = ? OR mode IS NULL OR mode = '' ORDER BY startTime DESC", mode
    )

    override suspend fun deleteSessions(ids: List<Int>): Int {
        // An empty list returns 0 without opening a transaction.
        if (ids.isEmpty()) return 0
        // Builds one placeholder per id, so [3, 7, 9] gives "?,?,?". The ids are converted to Long
        // so bindArgs binds them as integers.
        val placeholders = ids.joinToString(",") { "?" }
        return update("DELETE FROM trip_record WHERE id IN ($placeholders)", *ids.map { it.toLong() }.toTypedArray())
    }

    override suspend fun deleteSession(id: Int): Int =
        update("DELETE FROM trip_record WHERE id = ?", id.toLong())

    override suspend fun renameSession(name: String?, id: Int): Int =
        update("UPDATE trip_record SET title = ? WHERE id = ?", name, id.toLong())

    override suspend fun updateStartAndEndAddress(start: String?, end: String?, id: Int): Int =
        update("UPDATE trip_record SET startAddress = ?, endAddress = ? WHERE id = ?", start, end, id.toLong())

    override suspend fun updateLatLngAndAddress(start: String?, end: String?, latLng: String?, id: Int): Int = update(
        "UPDATE trip_record SET startAddress = ?, endAddress = ?, startEndLatLng = ? WHERE id = ?",
        start, end, latLng, id.toLong()
    )

    override suspend fun updateFilePath(path: String?, id: Int): Int =
        update("UPDATE trip_record SET filePath = ? WHERE id = ?", path, id.toLong())

    override suspend fun lastId(): Int? = performSuspending(__db, true, false) { connection ->
        val statement = connection.prepare("SELECT MAX(id) FROM trip_record")
        try {
            // MAX over an empty table still returns one row, holding NULL. That row gives null
            // here rather than 0.
            if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
        } finally {
            statement.close()
        }
    }

    override suspend fun clearAll(): Int = update("DELETE FROM trip_record")

    /** Runs a write with the arguments bound in order; returns the changed row count. */
    private suspend fun update(sql: String, vararg args: Any?): Int = performSuspending(__db, false, true) { connection ->
        val statement = connection.prepare(sql)
        try {
            bindArgs(statement, args)
            // The step result is ignored because a DELETE or UPDATE yields no rows.
            statement.step()
        } finally {
            statement.close()
        }
        // Reads the change count on the same connection after the statement has closed. For
        // example, renaming an id that does not exist returns 0.
        getTotalChangedRows(connection)
    }

    private suspend fun queryRoutes(sql: String, vararg args: Any?): List<RouteData> =
        performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                bindArgs(statement, args)
                val result = ArrayList<RouteData>()
                while (statement.step()) result.add(readRoute(statement))
                result
            } finally {
                statement.close()
            }
        }

    /**
     * SQLite parameters are 1-based, hence i + 1. Only Long binds as an integer and everything
     * else binds as text through toString, so callers convert Int ids to Long first.
     */
    private fun bindArgs(statement: SQLiteStatement, args: Array<out Any?>) {
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> statement.bindNull(i + 1)
                is Long -> statement.bindLong(i + 1, arg)
                else -> statement.bindText(i + 1, arg.toString())
            }
        }
    }

    /**
     * Columns are looked up by name, so the order of SELECT * does not matter. A missing column
     * makes getColumnIndexOrThrow throw.
     */
    private fun readRoute(s: SQLiteStatement): RouteData {
        fun text(column: String): String? {
            val i = getColumnIndexOrThrow(s, column)
            return if (s.isNull(i)) null else s.getText(i)
        }
        fun long(column: String): Long = s.getLong(getColumnIndexOrThrow(s, column))
        // REAL values are read as Double and narrowed to Float.
        fun float(column: String): Float = s.getDouble(getColumnIndexOrThrow(s, column)).toFloat()
        return RouteData().apply {
            id = long("id").toInt()
            startTime = long("startTime")
            distance = float("distance")
            duration = long("duration")
            endTime = long("endTime")
            maxSpeed = float("maxSpeed")
            favorite = long("favorite") != 0L
            averageSpeed = float("averageSpeed")
            latLngList = jsonToSegments(text("latLngList"))
            encodedPolyline = text("encodedPolyline")
            title = text("title")
            startAddress = text("startAddress")
            endAddress = text("endAddress")
            startEndLatLng = text("startEndLatLng")
            mode = text("mode")
            speedUnit = text("speedUnit")
            filePath = text("filePath")
            extra = text("extra")
            createTime = long("createTime")
            updateTime = long("updateTime")
            useTime = long("useTime")
        }
    }

    companion object {
        private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
            if (value == null) statement.bindNull(index) else statement.bindText(index, value)
        }

        /** The point lists as JSON `[[{"lat":..,"lng":..},..],..]`; null stays null. */
        fun segmentsToJson(segments: ArrayList<ArrayList<LatLng>>?): String? {
            // A null list returns null, but an empty list becomes "[]". jsonToSegments reads that
            // back as an empty list, not null.
            if (segments == null) return null
            val array = JSONArray()
            for (segment in segments) {
                val points = JSONArray()
                // Each point becomes one object, so a segment with one point at (1.0, 2.0) is
                // written as [{"lat":1.0,"lng":2.0}].
                for (p in segment) points.put(JSONObject().put("lat", p.latitude).put("lng", p.longitude))
                array.put(points)
            }
            return array.toString()
        }

        fun jsonToSegments(json: String?): ArrayList<ArrayList<LatLng>>? {
            if (json == null) return null
            val result = ArrayList<ArrayList<LatLng>>()
            // Malformed text, or an element without "lat" or "lng", throws JSONException, which
            // fails the whole row read.
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val points = array.getJSONArray(i)
                val segment = ArrayList<LatLng>(points.length())
                for (j in 0 until points.length()) {
                    val p = points.getJSONObject(j)
                    segment.add(LatLng(p.getDouble("lat"), p.getDouble("lng")))
                }
                result.add(segment)
            }
            return result
        }
    }
}
