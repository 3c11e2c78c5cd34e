/*
 * After an 800 ms pause, starts the activity's startup task once the lifecycle is at least
 * RESUMED. If it is not yet resumed, the coroutine suspends until it is.
 */
package app.main.lifecycle

import androidx.lifecycle.withResumed
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RateDoneCoroutine(val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(800)
        // 等页面处于 RESUMED 后再继续启动流程
        activity.lifecycle.withResumed {
            activity.launchStartupTask()
        }
    }
}
