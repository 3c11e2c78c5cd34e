package startup

import app.ui.initReminder
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import speed.alert.SpeedAlertHelper

/**
 * Start-up task of the prompts: starts the over-speed alert (sound, voice and vibration), which
 * registers itself with the over-speed detector for the life of the process.
 */
class CoroutineAsyncTaskGuide {
    suspend fun execute() {
        val app = AppSettings.applicationOrNull() ?: return
        withContext(Dispatchers.Main) {
            if (speedAlert == null) speedAlert = SpeedAlertHelper(app)
        }
        // The 12-hour engagement reminder and its push path.
        initReminder(app)
    }

    companion object {
        /** The one alert helper of the process. */
        @Volatile
        var speedAlert: SpeedAlertHelper? = null
            private set
    }
}
