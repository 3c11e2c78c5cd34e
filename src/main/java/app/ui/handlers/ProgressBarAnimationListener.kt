package app.ui.handlers

import android.animation.ValueAnimator
import android.widget.ProgressBar

/**
 * Updates [progressBar]'s progress with the animated value, then invokes
 * [onFinish] when the animated value reaches [targetValue].
 */
internal class ProgressBarAnimationListener(
    private val progressBar: ProgressBar,
    private val targetValue: Int,
    private val onFinish: () -> Any?
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        progressBar.progress = value

        // The callback fires only on an exact match, so it is skipped if the animation never
        // yields targetValue.
        if (value == targetValue) {
            onFinish()
        }
    }
}
