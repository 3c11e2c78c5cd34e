package delegate

import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R

/** A view whose rounded background is drawn by a [RoundDelegate]. */
interface RoundDelegateProvider {
    val roundDelegate: RoundDelegate
}

/**
 * Draws [view]'s background as a rounded rectangle: fill colour, corner radius (or half the
 * height), and an optional stroke, read from the `RoundDelegate` attributes of the layout.
 * Changes take effect on [update], which the views call after each layout.
 */
class RoundDelegate(private val view: View, attrs: AttributeSet?) {
    private val drawable = GradientDrawable()

    var cornerRadius = 0f
    var radiusHalfHeight = false
    var strokeWidth = 0
    var strokeColor = 0

    private var fillColor = 0

    var backgroundColor: Int
        get() = fillColor
        @JvmName("assignBackgroundColor") set(value) {
            fillColor = value
        }

    init {
        if (attrs != null) {
            val a = view.context.obtainStyledAttributes(attrs, R.styleable.RoundDelegate)
            fillColor = a.getColor(R.styleable.RoundDelegate_rv_backgroundColor, 0)
            cornerRadius = a.getDimension(R.styleable.RoundDelegate_rv_cornerRadius, 0f)
            radiusHalfHeight = a.getBoolean(R.styleable.RoundDelegate_rv_isRadiusHalfHeight, false)
            strokeWidth = a.getDimensionPixelSize(R.styleable.RoundDelegate_rv_strokeWidth, 0)
            strokeColor = a.getColor(R.styleable.RoundDelegate_rv_strokeColor, 0)
            a.recycle()
        }
    }

    /** Sets the fill colour and redraws. */
    fun setBackgroundColor(color: Int) {
        fillColor = color
        update()
    }

    /** Rebuilds the background from the current values and the view's size. */
    fun update() {
        drawable.setColor(fillColor)
        drawable.cornerRadius = if (radiusHalfHeight) view.height / 2f else cornerRadius
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor) else drawable.setStroke(0, 0)
        if (view.background !== drawable) view.background = drawable else drawable.invalidateSelf()
    }
}
