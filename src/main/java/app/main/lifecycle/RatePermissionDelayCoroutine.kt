/*
 * A suspend function object that runs the activity's startup task, waiting 800 ms first only when
 * delayFirst is true.
 */
package app.main.lifecycle

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RatePermissionDelayCoroutine(
    private val delayFirst: Boolean,
    private val activity: MainV20Activity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (delayFirst) {
            delay(800L)
        }
        activity.launchStartupTask()
    }
}
