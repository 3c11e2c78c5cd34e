/*
 * Listener for the landscape-step animator set. When that set ends, it hides the history layer and
 * clears the owner's animating flag so doNext can proceed.
 */
package app.subscription

import android.animation.Animator
import android.view.View

class HistoryEndListener(val owner: GuideHelper) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        owner.binding.historyLayer.visibility = View.GONE
        owner.animating = false
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
