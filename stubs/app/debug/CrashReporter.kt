// Stand-in for Firebase Crashlytics (recordException / setCustomKey): no crash service is
// configured in this build; reports go to the log only.
package app.debug

import logging.Logger

object CrashReporter {
    @JvmStatic
    fun recordException(throwable: Throwable) {
        Logger.tag("CrashReporter").error(throwable, "non-fatal recorded")
    }

    @JvmStatic
    fun setKey(value: String) {
        Logger.tag("CrashReporter").info("key $value")
    }
}
