/*
 * Installed as an uncaught-exception handler, it logs throwables matched by the crash detector's
 * filters as SDK crashes, counting them as a metric event, and logs all others as app crashes
 * before passing control onward.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.internal.MolocoLogger
import kotlin.system.exitProcess

internal class CrashHandler(private val crashService: CrashService) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        val crashDetector = crashService.crashDetector
        // One matching filter is enough, and an empty filter list sends every throwable to the
        // app-crash branch.
        if (crashDetector.filters.any { it.matches(e) }) {
            crashDetector.metricsRecorder.recordCountEvent(AcmEvent("crash_detected"))
            MolocoLogger.error("ErrorReportingApi", "SDK Crashed", e)
        } else {
            MolocoLogger.error("CrashHandlerService", "App Crashed")
        }
        // Hands the crash on to the previous handler, or terminates the process if there is none.
        val defaultHandler = crashService.defaultHandler ?: exitProcess(2)
        defaultHandler.uncaughtException(thread, e)
    }
}
