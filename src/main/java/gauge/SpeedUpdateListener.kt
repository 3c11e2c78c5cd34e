package gauge

import android.animation.ValueAnimator

/** Feeds an animated speed to the dial, which turns its pointer to it. */
class SpeedUpdateListener(private val gauge: BaseSpeedometer, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        gauge.shownSpeed = animation.animatedValue as Float
    }
}
