/*
 * A zero-argument function whose branch is fixed by actionType when it is built. Action 0 either
 * closes a ModifyPositionFragment or builds a history list adapter that routes clicks to
 * ClickActionHandler action 0. The last branch turns a system property into the logger's boolean
 * flag.
 */
package app.callbacks

import android.text.TextUtils
import app.search.history.SearchHistoryAdapter as HistoryListAdapter
import com.inmobi.media.Ql
import com.inmobi.media.lj
import com.moloco.sdk.internal.MolocoLogger

/**
 * Lazily evaluated action; [actionType] selects what [invoke] produces for [target].
 */
class DeferredAction(
    private val target: Any?,
    private val actionType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionType) {
            // Any target that is not a ModifyPositionFragment must be a BaseHistoryFragment, or
            // the cast throws.
            0 -> if (target is ModifyPositionFragment) target.close() else HistoryListAdapter(ClickActionHandler(target as BaseHistoryFragment, 0))
            1 -> Ql.h(target as Ql)
            2 -> lj.e(target as lj)
            else -> {
                val logger = target as MolocoLogger.a_2
                var value: String? = null
                // Internal logging is switched on through a system property
                val property = try {
                    Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java)
                        .invoke(null, "debug.moloco.internal_logging") as String
                } catch (e: Exception) {
                    // If the reflective lookup fails, value is still null, so parseBoolean gives
                    // false.
                    logger.a = java.lang.Boolean.parseBoolean(value)
                    return Unit
                }
                try {
                    if (!TextUtils.isEmpty(property)) {
                        value = property
                    }
                } catch (e: Exception) {
                    value = property
                }
                // A property of "true" in any letter case gives true; any other value gives false.
                logger.a = java.lang.Boolean.parseBoolean(value)
                Unit
            }
        }
    }
}
