/*
 * Returns the body of a Preferences edit. The session JSON is built on the IO dispatcher, and only
 * a non-blank result is stored under CacheKeys.cacheData. That result is also logged as an
 * "error_count" event tagged with its length, so a 512-character JSON gives "cache_start_512".
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import app.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.data.LocationSessionData

/**
 * 保存定位会话记录的临时缓存值
 */
internal fun SaveCacheSessionContinuation(cacheRecord: LocationSessionData): suspend (MutablePreferences) -> Unit =
    { sessionData ->
        val json =
            withContext(Dispatchers.IO) {
                CacheSessionJsonBuilder(cacheRecord).build()
            }
        val noNull = !json.isBlank()
        logging.Logger.tag("TAG").debug("saveCacheLocationSessionData 临时缓存会话数据 数据不为空:$noNull")
        if (noNull) {
            val eventValue = "cache_start_" + json.length
            sessionData[CacheKeys.cacheData] = json
            Analytics.logEvent("error_count", eventValue)
        }
    }
