package ui.binding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Base of the views that draw numbers with digit bitmaps. It supplies the digit art and the
 * width-to-height ratios the subclasses lay the digits out by.
 */
open class DigitTextView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Drawables of the digits 0 to 9. */
    open fun getNumDrawableResID(): IntArray = NUM_DRAWABLES

    /** The narrow "1" used as a leading digit. */
    open fun getFirstOneDrawableResId(): Int = R.drawable.digit_1_narrow

    open fun getDotDrawableResId(): Int = R.drawable.digit_dot

    open fun getColonDrawableResId(): Int = R.drawable.digit_colon

    /** Digit width divided by digit height. */
    open fun getScale(): Float = 0.6f

    open fun getDotScale(): Float = 0.16f

    open fun getColonScale(): Float = 0.16f

    open fun getFirst1Scale(): Float = 0.2f

    companion object {
        private val NUM_DRAWABLES = intArrayOf(
            R.drawable.digit_0, R.drawable.digit_1, R.drawable.digit_2, R.drawable.digit_3,
            R.drawable.digit_4, R.drawable.digit_5, R.drawable.digit_6, R.drawable.digit_7,
            R.drawable.digit_8, R.drawable.digit_9
        )
    }
}
