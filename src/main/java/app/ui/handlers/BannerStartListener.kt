package app.ui.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.launch

/** Once the weak-GPS banner has slid in, it is scheduled to slide out again a few seconds later. */
internal class BannerStartListener(
    private val activity: MainV20Activity,
    private val animator: ValueAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // bannerState -1 marks the slide-in; a reverse run (state 0 or 1) is handled by BannerEndListener.
        if (activity.bannerState != -1) return
        activity.hideJob?.cancel()
        activity.hideJob = activity.lifecycleScope.launch(block = WeakSignalBannerAnimation(animator, activity))
    }
}
