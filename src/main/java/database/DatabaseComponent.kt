package database

import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.LocationSearchDatabase

/** The app's databases as one component; its cleanup runs in the background at start-up. */
class DatabaseComponent {

    /**
     * Trims the destination search history to its newest [MAX_SEARCH_HISTORY] entries, the cap
     * SearchHistoryRepository.save keeps, in case earlier versions stored more.
     */
    fun startBackgroundCleanup() {
        val app = AppSettings.applicationOrNull() ?: return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val dao = LocationSearchDatabase.getInstance(app).searchHistoryDao()
                val count = dao.count()
                if (count > MAX_SEARCH_HISTORY) {
                    dao.deleteOldest(count - MAX_SEARCH_HISTORY)
                }
            } catch (e: Exception) {
                Logger.tag("DatabaseComponent").error(e, "background cleanup failed")
            }
        }
    }

    companion object {
        const val MAX_SEARCH_HISTORY = 50
    }
}
