package meminfo

import android.content.Context
import android.util.Log
import java.util.Locale

/**
 * Heap readings for the banner refresh: the free-heap limit a refresh needs, and a debug log of
 * the readings (written when the "MemInfo" tag is loggable at debug level).
 */
class MemInfoLogger private constructor(val context: Context) {

    fun logIfEnabled(msg: String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, msg)
    }

    companion object {
        private const val TAG = "MemInfo"

        /** Free heap in MB a banner refresh needs; 0 (no limit set) turns the check off. */
        @JvmStatic
        var memoryLimitMb: Int = 0

        @Volatile
        private var instance: MemInfoLogger? = null

        @JvmStatic
        fun getInstance(context: Context): MemInfoLogger =
            instance ?: synchronized(this) {
                instance ?: MemInfoLogger(context.applicationContext).also { instance = it }
            }

        /** A size in MB with two decimals, e.g. 112.5f -> "112.50". */
        @JvmStatic
        fun formatMb(mb: Float): String = String.format(Locale.US, "%.2f", mb)
    }
}
