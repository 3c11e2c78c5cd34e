/*
 * Animator listener for the history-reveal set. When that set ends, it hides the GPS state layer
 * and clears the owner's animating flag, so doNext can advance.
 */
package app.subscription

import android.animation.Animator
import android.view.View

class GpsEndListener(val owner: GuideHelper) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        owner.binding.gpsStateLayer.visibility = View.GONE
        owner.animating = false
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
