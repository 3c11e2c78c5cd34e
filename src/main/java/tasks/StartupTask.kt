package tasks

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.settings2.UserStateKeys
import app.settings2.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Run at start-up when no app-use record exists yet (session.SessionManager): opens the first use
 * day now, counted as day 1 with no uses of the day yet, as the store's updateUseAppData does.
 */
object StartupTask {
    @JvmStatic
    fun run(context: Context) {
        val app = context.applicationContext
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val now = System.currentTimeMillis()
                app.dataStore.edit {
                    it[UserStateKeys.useAppDayStartTime] = now
                    it[UserStateKeys.useAppDayCount] = 1
                    it[UserStateKeys.currentDayUseAppCounts] = 0
                }
                Logger.tag("StartupTask").info("use record opened at $now")
            } catch (e: Exception) {
                Logger.tag("StartupTask").error(e, "use record not written")
            }
        }
    }
}
