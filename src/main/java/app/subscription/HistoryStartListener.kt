/*
 * Listener for the history step's animator set. On start it marks the owner busy, shows the
 * history layer, hides the guide controls and start layer, resets the history views to invisible,
 * and logs the history bubble analytics events.
 */
package app.subscription

import android.animation.Animator
import android.view.View
import app.analytics.Analytics

class HistoryStartListener(val owner: GuideHelper) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        owner.animating = true
        owner.binding.historyLayer.visibility = 0
        GuideHelper.setGuideVisible(owner, visible = false)
        owner.binding.startLayer.visibility = View.GONE
        owner.binding.historyView.alpha = 0f
        owner.binding.historyView.scaleX = 0f
        owner.binding.historyView.scaleY = 0f
        owner.binding.historyIcon.alpha = 0f
        owner.binding.historyBubble.alpha = 0f
        // The GPS views are set back to opaque so the set's 1-to-0 fade-outs start from full
        // visibility.
        owner.binding.gpsLayout.alpha = 1f
        owner.binding.gpsIcon.alpha = 1f
        owner.binding.gpsBubble.alpha = 1f
        Analytics.logEvent("gauge", "guide_bubble_history")
        Analytics.logFirstEvent("guide_bubble_history_first")
    }
}
