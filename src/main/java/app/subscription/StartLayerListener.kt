/*
 * Listener for the final step's fade set. On start it hides the GPS state and history layers,
 * shows the start layer with its three views at zero alpha, marks the owner busy and logs
 * analytics.
 */
package app.subscription

import android.animation.Animator
import android.view.View
import app.analytics.Analytics

class StartLayerListener(val owner: GuideHelper) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        owner.binding.gpsStateLayer.visibility = View.GONE
        owner.binding.historyLayer.visibility = View.GONE
        owner.binding.startCover.alpha = 0f
        owner.binding.startOverlay.alpha = 0f
        owner.binding.startIcon.alpha = 0f
        // startLayer is shown only after its three children are zeroed, so they fade in from
        // transparent.
        owner.binding.startLayer.visibility = View.VISIBLE
        owner.animating = true
        Analytics.logEvent("gauge", "guide_bubble_start")
        Analytics.logFirstEvent("guide_bubble_start_first")
    }
}
