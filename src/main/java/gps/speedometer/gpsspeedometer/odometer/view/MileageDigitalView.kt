/*
 * Draws a six-slot odometer from digit bitmaps supplied by DigitBitmapLoader. Each slot is the
 * measured height tall and height * getScale() wide. Slots before the value's digits show a gray
 * zero. MileageView sets value and digitCount, capping value at 999999, and then calls invalidate.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import app.ui4.DimensionUtils
import app.support.DigitBitmapLoader
import ui.binding.DigitTextView
import kotlin.math.pow

class MileageDigitalView(context: Context, attributeSet: AttributeSet?) :
    DigitTextView(context, attributeSet) {

    var digitCount: Int
    private var digitWidth: Int
    private var digitHeight: Int
    private val paint: Paint
    private val grayFilter: PorterDuffColorFilter
    private val bounds: Rect = Rect()
    private val dark: Boolean = true
    var value = 0

    init {
        // Math.min(999999, 0) is 0, so a new view holds value 0 and digitCount 0, and draws six
        // gray zeros.
        digitCount = 1
        digitWidth = DimensionUtils.dpToPx(context,17F)
        digitHeight = DimensionUtils.dpToPx(context,24F)
        grayFilter = PorterDuffColorFilter(
            Color.GRAY,
            PorterDuff.Mode.SRC_IN
        )
        paint = Paint()
        paint.isAntiAlias = true
        val min = Math.min(999999, 0)
        value = min
        digitCount = if (min > 0) min.toString().length else 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        var v = value
        var right: Int = digitWidth
        val height: Int = digitHeight
        // At least six slots are drawn, counted down from the leftmost, which holds the highest
        // power of ten.
        var count = java.lang.Math.max(digitCount, 6)
        var left = 0
        while (count > 0) {
            bounds.set(left, 0, right, height)
            val paint: Paint = paint
            val dark: Boolean = dark
            // Slots left of the value's own digits use digit resource 0, drawn through the gray
            // filter.
            if (count > digitCount) {
                val bitmap: Bitmap? = DigitBitmapLoader.load(
                    context,
                    getNumDrawableResID().get(0),
                    dark
                )
                paint.colorFilter = grayFilter
                bitmap?.let { canvas.drawBitmap(it, null, bounds, paint) }
            } else {
                // Takes this slot's digit and keeps the remainder. For 1234 with digitCount 4, the
                // slots are gray 0, gray 0, then 1 (v = 234), 2 (v = 34), 3 (v = 4) and 4.
                val pow = 10.0.pow((count - 1).toDouble())
                val digit = v / pow.toInt()
                v %= pow.toInt()
                val bitmap: Bitmap? =
                    DigitBitmapLoader.load(
                        context,
                        getNumDrawableResID().get(digit % 10),
                        dark
                    )
                // The filter is cleared because the shared paint may still hold the gray filter
                // from an earlier slot.
                paint.colorFilter = null
                bitmap?.let { canvas.drawBitmap(it, null, bounds, paint) }
            }
            // Moves one digit width to the right for the next slot.
            val nextRight = digitWidth + right
            count--
            left = right
            right = nextRight
        }
        canvas.restore()
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Digit size follows the measured height. For example, a height of 48 and a scale of 0.7
        // give 33px digits and a total width of 198.
        digitHeight = measuredHeight
        digitWidth = (digitHeight.toFloat() * getScale()).toInt()
        setMeasuredDimension(
            digitWidth * 6,
            digitHeight
        )
    }
}
