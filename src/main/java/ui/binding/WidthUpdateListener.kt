package ui.binding

import android.animation.ValueAnimator
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView

/**
 * Resizes the start button while the bar expands or collapses: at 0 it spans the bar, at 1 it gives
 * indicatorWidth up to the stop control beside it. The state indicator's alpha follows the fraction
 * (setState reads it as the expanded flag).
 */
class WidthUpdateListener(private val view: MainBottomFunctionView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val fullWidth = view.width - view.paddingStart - view.paddingEnd
        val params = view.startButton.layoutParams ?: return
        params.width = (fullWidth - fraction * view.indicatorWidth).toInt().coerceAtLeast(0)
        view.startButton.layoutParams = params
        view.stateView.alpha = fraction
    }
}
