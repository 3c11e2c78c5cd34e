/*
 * Keeps the app alive through one kind of crash: an IllegalStateException about taking a snapshot
 * in the background whose stack mentions Google Maps. On the main thread such a crash is recorded
 * and counted, then the main looper is restarted on the crashed thread. Every other throwable goes
 * to the handler that was the default when this one was constructed.
 */
package app.support

import android.os.Looper
import app.analytics.Analytics
import app.debug.CrashFlusher
import app.debug.CrashReporter
import logging.Logger

class SafeExceptionHandler : Thread.UncaughtExceptionHandler {
    /**
     * Read once at construction. If it is null, unmatched throwables are dropped.
     */
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val tag = "SafeUncaughtHandler"

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Logger.log("SafeUncaughtExceptionHandler uncaughtException: ${throwable.message}, $tag")
        if (isMapSnapshotCrash(throwable)) {
            if (thread == Looper.getMainLooper().thread) {
                try {
                    Logger.log("Main thread exception caught, trying to recover. $tag")
                    CrashFlusher.flush()
                    CrashReporter.recordException(throwable)
                } catch (e: Exception) {
                    Logger.log("Failed to recordException: ${e.message}, $tag")
                }
                Analytics.instance.logEvent("map_snapshot_crash")
                // Keep the main looper running as long as only map snapshot crashes occur
                while (true) {
                    try {
                        while (true) {
                            // Runs the main queue on this thread again and re-enters it if it ever
                            // returns. A crash thrown out of it is caught below.
                            Looper.loop()
                        }
                    } catch (t: Throwable) {
                        Logger.log("Failed to enterSafeMode: ${t.message}, $tag")
                        if (isMapSnapshotCrash(t)) {
                            Analytics.instance.logEvent("map_snapshot_crash")
                            continue
                        }
                        // Any other crash ends recovery and is passed to the previous handler.
                        previousHandler?.uncaughtException(Thread.currentThread(), t)
                        return
                    }
                }
            }
            // A matching crash off the main thread is dropped without being forwarded.
            return
        }
        previousHandler?.uncaughtException(thread, throwable)
    }

    /**
     * Both checks must hold. The type is tested only on the top-level throwable, while the text is
     * searched in the whole trace, causes included.
     */
    private fun isMapSnapshotCrash(throwable: Throwable): Boolean {
        val fullStack = throwable.stackTraceToString()
        val isMapsRelated = fullStack.contains("com.google.maps", ignoreCase = true) ||
                fullStack.contains("policy_maps_core_dynamite", ignoreCase = true)
        val isSnapshotBug = throwable is IllegalStateException && 
                fullStack.contains("Can't take a snapshot while executing in the background", ignoreCase = true)
        return isMapsRelated && isSnapshotBug
    }
}
