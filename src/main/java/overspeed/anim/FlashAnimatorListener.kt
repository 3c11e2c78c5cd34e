package overspeed.anim

import Gf.a_2
import android.animation.Animator

/**
 * Reports the flash animator's lifecycle; only a cancel touches the view's state.
 */
class FlashAnimatorListener(val overSpeedView: OverSpeedAnimView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        a_2.d("OverSpeedAnimView").a("Flash animation started")
    }

    override fun onAnimationEnd(animation: Animator) {
        a_2.d("OverSpeedAnimView").a("Flash animation ended")
    }

    override fun onAnimationCancel(animation: Animator) {
        // Cancel is the one path here that clears the flag, so a cancelled flash lets a new run
        // start.
        overSpeedView.isAnimationRunning = false
        a_2.d("OverSpeedAnimView").a("Flash animation cancelled")
    }

    override fun onAnimationRepeat(animation: Animator) {
        a_2.d("OverSpeedAnimView").a("Flash animation repeated")
    }
}
