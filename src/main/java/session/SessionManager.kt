package session

import common.AppSettings

/**
 * The app-use record of the user-state store: when the current use day started and on how many
 * days the app was used (keys USE_APP_DAY_START_TIME and USE_APP_DAY_COUNT).
 */
class SessionManager private constructor() {

    /** [time]: start of the current use day in ms, -1 when none was recorded; [count]: use days. */
    class State(@JvmField val time: Long, @JvmField val count: Int)

    /** The record as last read from the store; throws while the application is not set. */
    fun getState(): State {
        val user = AppSettings.getUserState()
        val time = if (user.lastTime > 0L) user.lastTime else -1L
        return State(time, user.useCount)
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
