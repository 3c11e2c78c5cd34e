/*
 * Handles the over-speed line animation: on start it hides the flash view and shows the line, on
 * end it posts a ViewRunnable with code 2 to the view, and on cancel it clears animationRunning.
 */
package overspeed.anim

import logging.Logger
import android.animation.Animator
import android.view.View
import runnables.ViewRunnable

class LineAnimatorListener(val overSpeedView: OverSpeedAnimView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        OverSpeedAnimView.bindingOf(overSpeedView).overspeedFlash.visibility = View.GONE
        OverSpeedAnimView.bindingOf(overSpeedView).overspeedLine.visibility = View.VISIBLE
        Logger.tag("OverSpeedAnimView").log("Line animation started")
    }

    override fun onAnimationEnd(animation: Animator) {
        Logger.tag("OverSpeedAnimView").log("Line animation ended")
        // Posting defers the follow-up to the view's message queue instead of running it inside
        // the end callback.
        overSpeedView.post(ViewRunnable(overSpeedView, 2))
    }

    override fun onAnimationCancel(animation: Animator) {
        overSpeedView.animationRunning = false
        Logger.tag("OverSpeedAnimView").log("Line animation cancelled")

    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
