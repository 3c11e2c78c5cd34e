package commonlocation.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Data access for the common_locations table (implemented by CommonLocationDao_Impl). Lists come
 * HOME first, then COMPANY, then the custom places, newest update first.
 */
@Dao
interface CommonLocationDao {

    @Query("SELECT * FROM common_locations ORDER BY CASE type WHEN 'HOME' THEN 1 WHEN 'COMPANY' THEN 2 ELSE 3 END, updatedTime DESC")
    fun observeAll(): Flow<List<CommonLocation>>

    /** Same query as observeAll; re-emits after every write to common_locations. */
    fun getAllFlow(): Flow<List<CommonLocation>> = observeAll()

    @Query("SELECT * FROM common_locations ORDER BY CASE type WHEN 'HOME' THEN 1 WHEN 'COMPANY' THEN 2 ELSE 3 END, updatedTime DESC")
    suspend fun getAll(): List<CommonLocation>

    @Query("SELECT * FROM common_locations WHERE id = ?")
    suspend fun getById(id: String): CommonLocation?

    @Query("SELECT * FROM common_locations WHERE type = ? LIMIT 1")
    suspend fun getByType(type: String): CommonLocation?

    @Query("SELECT COUNT(*) FROM common_locations WHERE type = 'CUSTOM'")
    suspend fun countCustomLocations(): Int

    /** INSERT OR REPLACE, so it also overwrites the HOME/COMPANY placeholder rows by id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(location: CommonLocation)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(location: CommonLocation)

    @Query("DELETE FROM common_locations WHERE id = ?")
    suspend fun deleteById(id: String)
}
