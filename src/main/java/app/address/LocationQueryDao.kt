package app.address

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * The trip table's queries (written anew; the decompiled LocationQueryDao.java and its hidden
 * SQL stay out). The implementation is LocationQueryDao_Impl, written in the form room-compiler
 * generates, since the build runs no annotation processor.
 */
@Dao
interface LocationQueryDao {

    @Insert
    suspend fun insert(route: RouteData): Long

    /** Throws IllegalStateException when there is no such trip, as Room does for a non-null row. */
    @Query("SELECT * FROM trip_record WHERE id = :id")
    suspend fun loadSession(id: Int): RouteData

    @Query("SELECT * FROM trip_record ORDER BY id DESC LIMIT 1")
    suspend fun latestRoute(): RouteData?

    /** Row count, re-emitted whenever the table changes. */
    @Query("SELECT COUNT(*) FROM trip_record")
    fun routes(): Flow<Int>

    /** Every trip, newest first, re-emitted whenever the table changes (the older history list). */
    @Query("SELECT * FROM trip_record ORDER BY startTime DESC")
    fun getAllHistoryFlow(): Flow<List<RouteData>>

    @Query("SELECT * FROM trip_record WHERE mode = :mode ORDER BY startTime DESC")
    suspend fun getSessions(mode: String): List<RouteData>

    /** Driving trips, plus rows saved without a mode. */
    @Query("SELECT * FROM trip_record WHERE mode = :mode OR mode IS NULL OR mode = '' ORDER BY startTime DESC")
    suspend fun getDrivingSessions(mode: String): List<RouteData>

    @Query("DELETE FROM trip_record WHERE id IN (:ids)")
    suspend fun deleteSessions(ids: List<Int>): Int

    @Query("DELETE FROM trip_record WHERE id = :id")
    suspend fun deleteSession(id: Int): Int

    @Query("UPDATE trip_record SET title = :name WHERE id = :id")
    suspend fun renameSession(name: String?, id: Int): Int

    @Query("UPDATE trip_record SET startAddress = :start, endAddress = :end WHERE id = :id")
    suspend fun updateStartAndEndAddress(start: String?, end: String?, id: Int): Int

    @Query("UPDATE trip_record SET startAddress = :start, endAddress = :end, startEndLatLng = :latLng WHERE id = :id")
    suspend fun updateLatLngAndAddress(start: String?, end: String?, latLng: String?, id: Int): Int

    @Query("UPDATE trip_record SET filePath = :path WHERE id = :id")
    suspend fun updateFilePath(path: String?, id: Int): Int

    @Query("SELECT MAX(id) FROM trip_record")
    suspend fun lastId(): Int?

    @Query("DELETE FROM trip_record")
    suspend fun clearAll(): Int
}
