/*
 * Stores and reads the location search history through the database's DAO, converting between the
 * app's location model and the table row. Saving first removes rows the DAO matches by the item's
 * coordinates. It then inserts a row stamped with the current time and trims the table back to 50
 * rows. Paged reads map rows back to models with an empty query. On failure, save and update log
 * and do nothing, paged reads log and return an empty list, and deletion returns false without
 * logging.
 */
package search.history

import android.content.Context
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase
import app.model.CommonLocationModel
import logging.Logger

class SearchHistoryRepository(val context: Context) {
    companion object {
        @Volatile
        private var instance: SearchHistoryRepository? = null
    }

    /**
     * Taken from LocationSearchDatabase.getInstance when the repository is built, so every method
     * uses this one DAO.
     */
    private val dao: SearchHistoryDao = LocationSearchDatabase.getInstance(context).searchHistoryDao()

    suspend fun save(item: CommonLocationModel) {
        try {
            dao.deleteNearby(item.latitude, item.longitude)
            val entity = SearchHistoryEntity(
                item.id, item.name, item.address, item.latitude, item.longitude, System.currentTimeMillis(),
                "", "", "", "", "", "", 0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0
            )
            dao.insert(entity)

            // Keep at most 50 entries
            val count = dao.count()
            // Trimming runs after the insert so the new row is counted: for example, 53 rows gives
            // deleteOldest(3), which leaves 50.
            if (count > 50) {
                dao.deleteOldest(count - 50)
            }

            Logger.debug("Search history added: ${item.name}")
        } catch (e: Exception) {
            Logger.error(e, "Error adding search history")
        }
    }

    suspend fun getSearchHistoryPage(
        page: Int,
        pageSize: Int
    ): List<CommonLocationModel> {
        try {
            // The offset is page times pageSize, so pages start at 0: page 2 with size 20 skips 40
            // rows.
            return dao.loadPage(pageSize, page * pageSize)
                .map { historyEntity ->
                    CommonLocationModel(
                        id = historyEntity.id,
                        name = historyEntity.name,
                        address = historyEntity.address,
                        latitude = historyEntity.latitude,
                        longitude = historyEntity.longitude,
                        timestamp = historyEntity.timestamp,
                        query = ""
                    )
                }
        } catch (e: Exception) {
            Logger.error(e, "Error getting paged search history")
            return emptyList()
        }
    }

    suspend fun deleteItems(items: List<CommonLocationModel>): Boolean {
        try {
            dao.deleteByIds(items.map {
                it.id
            })
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Rebuilds the whole row from the model, so the timestamp becomes now and the reserved columns
     * return to empty strings and zeros.
     */
    suspend fun update(item: CommonLocationModel) {
        try {
            val entity = SearchHistoryEntity(
                item.id, item.name, item.address, item.latitude, item.longitude, System.currentTimeMillis(),
                "", "", "", "", "", "", 0, 0, 0, 0, 0.0, 0.0, 0.0, 0.0
            )
            dao.update(entity)
            Logger.debug("Search history updated: ${item.name}")
        } catch (e: Exception) {
            Logger.error(e, "Error updating search history")
        }
    }
}
