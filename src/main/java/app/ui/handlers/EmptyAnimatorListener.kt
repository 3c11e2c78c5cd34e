/*
 * Implements every Animator.AnimatorListener callback as a no-op, for callers that need a listener
 * but act on no event.
 */
package app.ui.handlers

import android.animation.Animator

class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
