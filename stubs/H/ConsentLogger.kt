// Stand-in for the ad consent SDK's logger: it writes to the app's log.
package H

import logging.Logger

class ConsentLogger {
    fun log(msg: String) {
        Logger.tag("Consent").info(msg)
    }

    companion object {
        private val instance = ConsentLogger()
        @JvmStatic
        fun get() = instance
    }
}
