/*
 * Recovery for settings flows: an IOException becomes one empty Preferences emission, so the
 * mapper falls back to defaults, while other errors propagate.
 */
package app.settings2

import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取设置时的错误处理：
 * IOException 时发射空的首选项，其余异常重新抛出。
 */
object SettingsReadErrorHandler {
    suspend fun <T> FlowCollector<T>.handle(it: Throwable) {
        if (it is IOException) {
            // The unchecked cast only holds when T is Preferences, as with DataStore data flows.
            emit(emptyPreferences() as T)
        } else {
            throw it
        }
    }
}
