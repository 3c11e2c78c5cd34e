// Stand-in for Firebase Crashlytics sendUnsentReports(): nothing is queued in this build.
package app.debug

object CrashFlusher {
    @JvmStatic
    fun flush() {
    }
}
