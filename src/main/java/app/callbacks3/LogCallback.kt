/*
 * Kind 0 logs the given String as an analytics event; every other kind ignores its value.
 */
package app.callbacks3

import app.analytics.Analytics as EventLogger

class LogCallback(val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                EventLogger.log(value as String)
            }
            else -> {
            }
        }
    }
}
