package app.support

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The limited-time purchase offer shown on the main app bar: its end time and a countdown of the
 * milliseconds left.
 */
object ConnectivityUtils {
    /** Wall-clock end of the running offer; 0 when no offer was started. */
    @Volatile
    var offerEndTime: Long = 0L

    /** Starts an offer that runs for durationMs from now. */
    fun startCountdown(durationMs: Long) {
        offerEndTime = System.currentTimeMillis() + durationMs
    }

    fun isCountdownFinished(): Boolean = offerEndTime <= System.currentTimeMillis()

    /** Milliseconds left, every 10 ms (the app bar shows hundredths), ending with 0. */
    val countdownFlow: Flow<Long> = flow {
        while (true) {
            val left = (offerEndTime - System.currentTimeMillis()).coerceAtLeast(0L)
            emit(left)
            if (left == 0L) break
            delay(10L)
        }
    }
}
