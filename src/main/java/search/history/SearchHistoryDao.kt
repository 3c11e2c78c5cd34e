package search.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Data access for the search_history table (implemented by SearchHistoryDao_Impl). Pages are
 * ordered newest first.
 */
@Dao
interface SearchHistoryDao {

    /**
     * Removes rows lying within NEAR_DEGREES (about 10 m) of the point in both latitude and
     * longitude, so saving a place again replaces its older entry.
     */
    @Query("DELETE FROM search_history WHERE ABS(latitude - ?) < 0.0001 AND ABS(longitude - ?) < 0.0001")
    suspend fun deleteNearby(latitude: Double, longitude: Double)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SearchHistoryEntity)

    @Query("SELECT COUNT(*) FROM search_history")
    suspend fun count(): Int

    /** Deletes the n oldest rows by timestamp. */
    @Query("DELETE FROM search_history WHERE id IN (SELECT id FROM search_history ORDER BY timestamp ASC LIMIT ?)")
    suspend fun deleteOldest(n: Int)

    @Query("SELECT * FROM search_history ORDER BY timestamp DESC LIMIT ? OFFSET ?")
    suspend fun loadPage(limit: Int, offset: Int): List<SearchHistoryEntity>

    @Query("DELETE FROM search_history WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<String>)

    @Update
    suspend fun update(entity: SearchHistoryEntity)

    companion object {
        const val NEAR_DEGREES = 0.0001
    }
}
