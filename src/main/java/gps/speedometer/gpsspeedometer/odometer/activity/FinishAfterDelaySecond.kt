/*
 * Waits 800 ms in the given coroutine, then closes the HistoryDetailsMapViewActivity; cancellation
 * during the delay prevents closing.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FinishAfterDelaySecond(private val activity: HistoryDetailsMapViewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(800)
        activity.finish()
    }
}
