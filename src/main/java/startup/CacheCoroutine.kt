package startup

import android.app.Application
import common.AppSettings

/**
 * Start-up data task: a trip that was still recording when the process ended sits in the crash
 * cache (cache_session_preferences); it is saved to the trip history now.
 */
class CacheCoroutine {
    suspend fun execute(application: Application) {
        AppSettings.getRepository().flushCacheSessions()
    }
}
