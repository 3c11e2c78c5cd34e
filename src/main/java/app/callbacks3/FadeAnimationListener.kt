/*
 * Copies each animated float onto the alpha of the offer view and its label, so both fade together
 * as the animation runs.
 */
package app.callbacks3

import android.animation.ValueAnimator
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity

class FadeAnimationListener(val activity: IapTestDiscount119Activity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        activity.binding.offerView.alpha = value
        activity.binding.offerLabel.alpha = value
    }
}
