/*
 * Listener for the first guide step's animator set. On start it marks the owner busy, shows only
 * the GPS state layer, hides the history and start layers and the guide controls, and logs the GPS
 * bubble analytics events.
 */
package app.subscription

import android.animation.Animator
import android.view.View
import app.analytics.Analytics

class GpsStartListener(val owner: GuideHelper) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        owner.animating = true
        owner.binding.gpsStateLayer.visibility = View.VISIBLE
        owner.binding.historyLayer.visibility = View.GONE
        GuideHelper.setGuideVisible(owner, visible = false)
        owner.binding.startLayer.visibility = View.GONE
        // The three GPS fades begin at different delays, so zeroing alpha at set start keeps each
        // view hidden while its own delay runs.
        owner.binding.gpsLayout.alpha = 0f
        owner.binding.gpsIcon.alpha = 0f
        owner.binding.gpsBubble.alpha = 0f
        Analytics.logEvent("gauge", "guide_bubble_gps")
        Analytics.logFirstEvent("guide_bubble_gps_first")
    }
}
