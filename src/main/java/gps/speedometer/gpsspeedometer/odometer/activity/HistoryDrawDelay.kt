/*
 * Coroutine body that waits 100 ms, marks the history details activity as pending resume, and then
 * runs any stored dialog callback.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HistoryDrawDelay(
    private val activity: HistoryDetailsActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100L)
        activity.isPendingResume = true
        // When no callback is stored, nothing runs, but the flag above is still set.
        activity.pendingDialog?.invoke()
    }
}
