package prefs

import common.AppSettings
import java.io.File

/**
 * Removes the SharedPreferences files of the app that hold no entry any more (left behind by
 * features that cleared their values), so they are not loaded again at every start.
 */
object PreferenceCleaner {
    @JvmStatic
    fun clean() {
        val app = AppSettings.applicationOrNull() ?: return
        val dir = File(app.applicationInfo.dataDir, "shared_prefs")
        val files = dir.listFiles { f -> f.isFile && f.name.endsWith(".xml") } ?: return
        for (file in files) {
            val name = file.name.removeSuffix(".xml")
            try {
                val prefs = app.getSharedPreferences(name, android.content.Context.MODE_PRIVATE)
                if (prefs.all.isEmpty()) {
                    app.deleteSharedPreferences(name)
                }
            } catch (e: Exception) {
                logging.Logger.tag("PreferenceCleaner").error(e, "could not check $name")
            }
        }
    }
}
