/*
 * Designed to be passed as the handler of a Preferences flow's catch. A disk read failure then
 * yields one empty snapshot in which every key reads as absent, while any other failure still ends
 * the flow.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 错误处理
 * 读取临时缓存数据时若抛出IOException，flow发出空的Preferences；其他异常继续抛出
 */
internal val ReadCacheSessionErrorHandler: suspend (FlowCollector<Preferences>, Throwable) -> Unit =
    { flowCollector, throwable ->
        when (throwable) {
            is IOException -> {
                val event = emptyPreferences()
                flowCollector.emit(event)
            }

            else -> throw throwable
        }
    }
