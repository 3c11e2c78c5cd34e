/*
 * Logs each lifecycle event of the over-speed flash animation under the "OverSpeedAnimView" tag;
 * only cancellation changes state, clearing the view's animationRunning flag, while a normal end
 * leaves that flag untouched.
 */
package overspeed.anim

import logging.Logger
import android.animation.Animator

class FlashAnimatorListener(val overSpeedView: OverSpeedAnimView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        Logger.tag("OverSpeedAnimView").log("Flash animation started")
    }

    override fun onAnimationEnd(animation: Animator) {
        Logger.tag("OverSpeedAnimView").log("Flash animation ended")
    }

    override fun onAnimationCancel(animation: Animator) {
        overSpeedView.animationRunning = false
        Logger.tag("OverSpeedAnimView").log("Flash animation cancelled")
    }

    override fun onAnimationRepeat(animation: Animator) {
        Logger.tag("OverSpeedAnimView").log("Flash animation repeated")
    }
}
