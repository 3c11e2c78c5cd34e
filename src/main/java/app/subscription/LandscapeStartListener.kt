/*
 * Listener for the landscape step's animator set. On start it marks the owner busy, hides the GPS
 * state and start layers, resets the rotate and landscape views to invisible, and logs the
 * landscape bubble analytics events.
 */
package app.subscription

import android.animation.Animator
import android.view.View
import app.analytics.Analytics

class LandscapeStartListener(val owner: GuideHelper) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        owner.animating = true
        owner.binding.gpsStateLayer.visibility = View.GONE
        // Passing true shows and enables guideButton and makes rotateView visible for the scale-in
        // that follows.
        GuideHelper.setGuideVisible(owner, visible = true)
        owner.binding.startLayer.visibility = View.GONE
        owner.binding.rotateView.visibility = View.VISIBLE
        owner.binding.rotateView.scaleX = 0f
        owner.binding.rotateView.scaleY = 0f
        owner.binding.rotateView.alpha = 0f
        owner.binding.landscapeIcon.alpha = 0f
        owner.binding.landscapeBubble.alpha = 0f
        Analytics.logEvent("gauge", "guide_bubble_landscape")
        Analytics.logFirstEvent("guide_bubble_landscape_first")
    }
}
