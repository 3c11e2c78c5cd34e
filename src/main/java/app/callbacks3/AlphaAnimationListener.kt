/*
 * Copies each animated float onto the alpha of the intro view and its label, so both fade in step
 * with the animation.
 */
package app.callbacks3

import android.animation.ValueAnimator
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity

class AlphaAnimationListener(val activity: IapTestDiscount119Activity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        activity.binding.introView.alpha = value
        activity.binding.introLabel.alpha = value
    }
}
