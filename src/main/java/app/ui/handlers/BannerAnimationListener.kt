/*
 * Slides the weak-signal banner as the animator runs: at value 0 it sits its own height above its
 * place, so with height 120 a value of 0.25 gives (1 - 0.25) × -120 = -90.
 */
package app.ui.handlers

import android.animation.ValueAnimator
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

internal class BannerAnimationListener(private val activity: MainV20Activity) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
     val banner = this.activity.bannerView
     if (banner != null) {
        val h = -banner.measuredHeight.toFloat()
        val translation = (1 - (animator.animatedValue as Float)) * h
        banner.translationY = translation
     }

  }
}
