package overspeed.anim

import Gf.a_2
import android.animation.Animator
import android.view.View
import runnables.ViewRunnable

/**
 * Keeps the overspeed view's flash and line layers in step with the line animator; a cancel clears
 * the running flag, while a normal end hands off through a posted runnable.
 */
class LineAnimatorListener(val overSpeedView: OverSpeedAnimView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        OverSpeedAnimView.binding(overSpeedView).flashView.visibility = View.GONE
        OverSpeedAnimView.binding(overSpeedView).lineView.visibility = View.VISIBLE
        a_2.d("OverSpeedAnimView").a("Line animation started")
    }

    override fun onAnimationEnd(animation: Animator) {
        a_2.d("OverSpeedAnimView").a("Line animation ended")
        // Posted rather than run inline, so the next step starts after this callback returns.
        overSpeedView.post(ViewRunnable(overSpeedView, 2))
    }

    override fun onAnimationCancel(animation: Animator) {
        // Only a cancel clears the flag here; a normal end leaves it to the posted runnable.
        overSpeedView.isAnimationRunning = false
        a_2.d("OverSpeedAnimView").a("Line animation cancelled")

    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
