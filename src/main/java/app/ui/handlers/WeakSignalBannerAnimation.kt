/*
 * Coroutine body that waits 3.5 seconds, then reverses the animator and resets the activity's
 * bannerState to 0; cancelling it during the delay skips both steps.
 */
package app.ui.handlers

import android.animation.ValueAnimator
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WeakSignalBannerAnimation(
    val animator: ValueAnimator,
    val activity: MainV20Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(3500L)
        animator.reverse()
        activity.bannerState = 0
    }
}
