/*
 * Draws a whole-number speed as a row of digit bitmaps rather than text. setSpeed converts a
 * meters-per-second reading to km/h, mph or knots and rounds it, while setSpeedValue takes an
 * already converted value; both store speedValue and digitCount. onMeasure derives digit widths
 * from the height using the inherited scale factors. onDraw splits speedValue into decimal digits
 * from the left and draws each bitmap into digitBounds, with a narrower first slot when
 * isFirstDigitOne is true.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlin.math.pow
import numbers.NumberUtils
import app.support.DigitBitmapLoader
import app.ui.StyleableIds
import app.ui4.DimensionUtils
import ui.binding.DigitTextView

class SpeedTextView(context: Context, attrs: AttributeSet?) : DigitTextView(context, attrs) {

    companion object {
        const val DEFAULT_INT = 0
    }

    var speedValue: Int = 0
    /**
     * Together with lastDigitCount, this remembers the shape of the last value, so setSpeed can
     * skip requestLayout when only digits change, e.g. from 45 to 47.
     */
    var lastFirstOne = false
    var speed = 0f
    val digitBounds = Rect()
    var digitWidth: Int = 0
    var digitHeight: Int = 0
    var firstDigitWidth = 0

    val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    var digitCount: Int = 1
    var lastDigitCount = 1
    val firstOneStyle: Boolean
    var useThemeColor = true

    init {
        digitWidth = DimensionUtils.dpToPx(context, 17.0f)
        digitHeight = DimensionUtils.dpToPx(context, 24.0f)
        firstDigitWidth = DimensionUtils.dpToPx(context, 5.0f)

        if (!isInEditMode) {
            digitHeight = resources.getDimensionPixelSize(R.dimen.digit_height)
            firstDigitWidth = resources.getDimensionPixelSize(R.dimen.first_digit_width)
        }

        // The styled attributes fill digitHeight, firstOneStyle and useThemeColor, falling back to
        // the values computed above.
        val array = context.obtainStyledAttributes(attrs, StyleableIds.menuIds)
        digitHeight = array.getDimensionPixelSize(0, digitHeight)
        firstOneStyle = array.getBoolean(3, false)
        useThemeColor = array.getBoolean(2, true)
        array.recycle()

        if (!isInEditMode) {
            setSpeed(SpeedAndDistanceUnitEnum.KMH, 0.0f)
        }
    }

    // --- isFirstDigitOne ---
    fun isFirstDigitOne(): Boolean {
        // Reads the first character of the decimal string; for 0 this is "0", so a zero speed
        // never uses the narrow style.
        return Integer.toString(speedValue).substring(0, 1) == "1"
    }

    // --- setSpeed ---
    // speedMs is in meters per second and is converted to the given unit
    fun setSpeed(unit: SpeedAndDistanceUnitEnum, speedMs: Float) {
        speed = speedMs
        if (speedMs > 0.0f) {
            speedValue = try {
                when (unit) {
                    // 10 m/s is 36 km/h; mph uses 36 × 0.62 = 22.32 and knots 36 / 1.852 ≈ 19.44
                    // before NumberUtils.roundToInt.
                    SpeedAndDistanceUnitEnum.MPH -> NumberUtils.roundToInt(speedMs * 3.6f * 0.62f)
                    SpeedAndDistanceUnitEnum.KNOT -> NumberUtils.roundToInt((speedMs * 3.6f) / 1.852f)
                    SpeedAndDistanceUnitEnum.KMH -> NumberUtils.roundToInt(speedMs * 3.6f)
                }
            } catch (e: Exception) {
                0
            }
        } else {
            speedValue = 0
        }

        digitCount = speedValue.toString().length
        val isOne = if (speedValue > 0) isFirstDigitOne() else false
        // Re-measure only when the width of the rendered number can change
        if (digitCount != lastDigitCount || isOne != lastFirstOne) {
            lastDigitCount = digitCount
            lastFirstOne = isOne
            requestLayout()
        }
        invalidate()
    }

    // --- setSpeedValue ---
    fun setSpeedValue(speedValue: Float) {
        if (speedValue > 0.0f) {
            // No unit conversion happens here, and requestLayout runs on every call;
            // lastDigitCount and lastFirstOne are not updated, so the next setSpeed compares
            // against older values.
            this.speedValue = NumberUtils.roundToInt(speedValue)
        } else {
            this.speedValue = 0
        }
        digitCount = this.speedValue.toString().length
        requestLayout()
        invalidate()
    }

    // --- onDraw ---
    override fun onDraw(canvas: Canvas) {
        var useTheme = useThemeColor
        var firstOneStyleVal = firstOneStyle
        canvas.save()
        var value = speedValue
        var n = digitCount
        var x0 = 0
        var w = if (isFirstDigitOne()) firstDigitWidth else digitWidth
        val h = digitHeight
        while (n > 0) {
            // For 136: n=3 gives base 100, digit 1 and value 36; n=2 gives base 10, digit 3 and
            // value 6; n=1 gives digit 6.
            val base = 10.0.pow((n - 1).toDouble()).toInt()
            val digit = value / base
            value %= base
            // The right edge comes from w, which after each digit becomes the new left edge plus
            // digitWidth, so every slot is digitWidth wide except a narrow leading 1.
            digitBounds.set(x0, 0, w, h)
            if (!isFirstDigitOne() || n != digitCount) {
                val drawableRes = getNumDrawableResID()[digit % 10]
                val bmp = DigitBitmapLoader.load(
                    context, drawableRes,
                    if (isInEditMode) false else (if (firstOneStyleVal) useTheme else true)
                )
                if (bmp != null) canvas.drawBitmap(bmp, null, digitBounds, paint)
                x0 += digitWidth
                w = x0 + digitWidth
            } else {
                // A leading "1" is drawn with its own narrower bitmap
                x0 += firstDigitWidth
                w = x0 + digitWidth
                val bmp = DigitBitmapLoader.load(
                    context, getFirstOneDrawableResId(),
                    if (isInEditMode) false else (if (firstOneStyleVal) useTheme else true)
                )
                if (bmp != null) canvas.drawBitmap(bmp, null, digitBounds, paint)
            }
            n--
        }
        canvas.restore()
        super.onDraw(canvas)
    }

    // --- onMeasure ---
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only an exact height overrides digitHeight; the width spec is ignored, and the width
        // follows from the digit count, e.g. 136 measures 2 × digitWidth + firstDigitWidth.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            digitHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        digitWidth = (digitHeight.toFloat() * getScale()).toInt()
        firstDigitWidth = (digitHeight.toFloat() * getFirst1Scale()).toInt()
        if (isFirstDigitOne()) {
            setMeasuredDimension((digitCount - 1) * digitWidth + firstDigitWidth, digitHeight)
        } else {
            setMeasuredDimension(digitCount * digitWidth, digitHeight)
        }
    }
}
