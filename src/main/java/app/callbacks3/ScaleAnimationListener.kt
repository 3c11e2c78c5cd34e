/*
 * Applies each animated float to both scale axes of the pulse view, so it grows and shrinks
 * evenly.
 */
package app.callbacks3

import android.animation.ValueAnimator
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity

class ScaleAnimationListener(val activity: IapTest119Activity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        activity.binding.pulseView.scaleX = animator.animatedValue as Float
        activity.binding.pulseView.scaleY = animator.animatedValue as Float
    }
}
