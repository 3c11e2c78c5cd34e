/*
 * Shows an elapsed time as hh:mm:ss using eight bitmaps: six digits and two colons.
 * setElapsedSeconds splits the seconds into hours (capped at 99), minutes and seconds. When the
 * hour tens digit is 1, a narrower image oneWidth wide is used, so setElapsedSeconds requests a
 * layout only when that state flips. onMeasure derives the digit and colon widths from the
 * measured height, and onDraw chains each rect from the previous one's right edge.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import gps.speedometer.gpsspeedometer.odometer.R
import app.support.DigitBitmapLoader
import app.ui4.DimensionUtils
import ui.binding.DigitTextView

/** 时长数字视图，以 hh:mm:ss 格式显示时长，使用位图资源绘制 */
class DurationDigitalView(
    context: Context,
    attrs: AttributeSet?
) : DigitTextView(context, attrs) {

    private var hours = 0
    private var minutes = 0
    private var seconds = 0

    /**
     * The dp defaults are replaced by resources, oneWidth by the digit_one_spacing attribute, and
     * digitWidth and colonWidth later by onMeasure.
     */
    private var digitWidth: Int
    private var digitHeight: Int
    private var colonWidth: Int
    private var oneWidth: Int

    private val hourTensRect = Rect()
    private val hourOnesRect = Rect()
    private val minuteTensRect = Rect()
    private val minuteOnesRect = Rect()
    private val secondTensRect = Rect()
    private val secondOnesRect = Rect()
    private val firstColonRect = Rect()
    private val secondColonRect = Rect()

    private var hasLeadingOne = false

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    init {
        digitWidth = DimensionUtils.dpToPx(context, 17f)
        digitHeight = DimensionUtils.dpToPx(context, 24f)
        colonWidth = DimensionUtils.dpToPx(context, 5f)
        oneWidth = DimensionUtils.dpToPx(context, 5f)

        val backgroundRes = R.color.bg_ride_times

        val textPaint = Paint().apply {
            isAntiAlias = true
            textSize = if (isInEditMode) {
                DimensionUtils.dpToPx(context, 12f).toFloat()
            } else {
                resources.getDimensionPixelSize(R.dimen.text_size_medium).toFloat()
            }
        }

        if (!isInEditMode) {
            digitHeight = resources.getDimensionPixelSize(R.dimen.digit_height)
            colonWidth = resources.getDimensionPixelSize(R.dimen.digit_padding_small)
            oneWidth = resources.getDimensionPixelSize(R.dimen.digit_padding_small)
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DurationDigitalView)
        oneWidth = typedArray.getDimensionPixelSize(R.styleable.DurationDigitalView_digit_one_spacing, oneWidth)
        typedArray.recycle()

        setBackgroundResource(backgroundRes)

        // This only has an effect if layout params already exist at construction, in which case it
        // sets their height to digitHeight.
        layoutParams?.let {
            it.height = digitHeight
            layoutParams = it
        }

        // Starts the view at 00:00:00.
        setElapsedSeconds(0)
    }

    /**
     * Night mode is on everywhere except the layout editor; no attribute controls it here.
     */
    private fun drawDigit(canvas: Canvas, drawableRes: Int, rect: Rect) {
        val isNightMode = !isInEditMode
        DigitBitmapLoader.load(context, drawableRes, isNightMode)?.let {
            canvas.drawBitmap(it, null, rect, paint)
        }
    }

    /** 检查时位的十位数字是否为 1（用于决定使用哪张位图） */
    private fun isTensDigitOne(): Boolean {
        // Takes the second-to-last character of the hours, so 15 → "1" is true and 25 is false.
        // Hours below 10 are false. With the cap of 99, only 10 through 19 return true.
        val hourStr = hours.toString()
        return if (hourStr.length >= 2) {
            val tensDigit = hourStr.substring(hourStr.length - 2, hourStr.length - 1)
            tensDigit == "1"
        } else {
            false
        }
    }

    /** 设置已经过的秒数 */
    fun setElapsedSeconds(seconds: Long) {
        // For example, 3725 s gives hours 1, minutes (125)/60 = 2 and seconds 5. From 360000 s
        // upward the hours stay at 99 while minutes and seconds still follow the remainder.
        hours = (seconds / 3600).toInt()
        if (hours > 99) hours = 99
        minutes = ((seconds % 3600) / 60).toInt()
        this.seconds = (seconds % 60).toInt()

        // The narrow-one state is the only thing that changes the width, so only its flip triggers
        // a layout.
        val hasOneChanged = isTensDigitOne()
        if (hasOneChanged != hasLeadingOne) {
            hasLeadingOne = hasOneChanged
            requestLayout()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()

        // 时位十位数字
        val hourTensWidth = if (isTensDigitOne()) oneWidth else digitWidth
        var left = 0
        var right = hourTensWidth
        hourTensRect.set(left, 0, right, digitHeight)

        left = right
        right = left + digitWidth

        // 时位个位数字
        hourOnesRect.set(left, 0, right, digitHeight)

        // 绘制时位图标
        if (isTensDigitOne()) {
            drawDigit(canvas, getFirstOneDrawableResId(), hourTensRect)
        } else {
            // Each digit indexes the getNumDrawableResID array with a value from 0 to 9.
            drawDigit(canvas, getNumDrawableResID()[hours / 10 % 10], hourTensRect)
        }
        drawDigit(canvas, getNumDrawableResID()[hours % 10 % 10], hourOnesRect)

        // 冒号
        left = hourOnesRect.right
        // Each colon is colonWidth wide and starts at the right edge of the preceding ones digit.
        right = left + colonWidth
        firstColonRect.set(left, 0, right, digitHeight)
        drawDigit(canvas, getColonDrawableResId(), firstColonRect)

        // 分位十位数字
        left = firstColonRect.right
        right = left + digitWidth
        minuteTensRect.set(left, 0, right, digitHeight)

        left = right
        right = left + digitWidth

        // 分位个位数字
        minuteOnesRect.set(left, 0, right, digitHeight)

        drawDigit(canvas, getNumDrawableResID()[minutes / 10 % 10], minuteTensRect)
        drawDigit(canvas, getNumDrawableResID()[minutes % 10 % 10], minuteOnesRect)

        // 冒号
        left = minuteOnesRect.right
        right = left + colonWidth
        secondColonRect.set(left, 0, right, digitHeight)
        drawDigit(canvas, getColonDrawableResId(), secondColonRect)

        // 秒位十位数字
        left = secondColonRect.right
        right = left + digitWidth
        secondTensRect.set(left, 0, right, digitHeight)

        left = right
        right = left + digitWidth

        // 秒位个位数字
        secondOnesRect.set(left, 0, right, digitHeight)

        drawDigit(canvas, getNumDrawableResID()[seconds / 10 % 10], secondTensRect)
        drawDigit(canvas, getNumDrawableResID()[seconds % 10 % 10], secondOnesRect)

        canvas.restore()
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 使用测量得到的高度，按比例计算数字和冒号的宽度
        digitHeight = measuredHeight
        digitWidth = (digitHeight * getScale()).toInt()
        colonWidth = (digitHeight * getColonScale()).toInt()

        // For 12 hours the width is oneWidth + 5 digits + 2 colons. Otherwise it is 6 digits + 2
        // colons.
        val digitsWidth = if (isTensDigitOne()) oneWidth + digitWidth * 5 else digitWidth * 6
        val measuredWidth = digitsWidth + colonWidth * 2

        setMeasuredDimension(measuredWidth, digitHeight)
    }
}
