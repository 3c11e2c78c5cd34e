/*
 * Turns a distance in metres into a display number and draws it digit by digit as bitmaps from
 * DigitBitmapLoader, with an integer part, a dot and two decimal places. setDistanceWithUnit and
 * setDistanceMeters fill displayData. targetData keeps the state the last layout was requested
 * for, so requestLayout runs only when the width would change. onMeasure takes the digit height
 * from the measured height and scales the digit and dot widths from it. onDraw then lays rects out
 * left to right from the current displayData.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import app.support.DigitBitmapLoader
import app.simulation.DistanceFormatter
import app.ui4.DimensionUtils
import ui.binding.DigitTextView
import kotlin.math.pow

/** 距离数字视图，使用位图资源逐位绘制数字 */
class DistanceDigitalView(
    context: Context,
    attrs: AttributeSet?
) : DigitTextView(context, attrs) {

    companion object {
        // 数字为 0 时的零值标识
        const val ZERO_VALUE = 0
    }

    /** 距离显示数据，记录当前显示状态 */
    data class DistanceDisplayData(
        var integerNum: Int = 0,                     // 整数部分数值
        var decimalNum: Int = 0,                     // 小数部分数值
        var integerLength: Int = 1,                  // 整数部分位数
        var decimalLength: Int = 2,                  // 小数部分位数
        var displayValue: Float = 0f,                // 转换后的显示数值
        var originValueMeter: Float = 0f,            // 原始米值
        var unit: SpeedAndDistanceUnitEnum? = null   // 当前单位
    ) {
        /** 是否首位数字为 1（需用特殊图片） */
        fun isLeadingOne(): Boolean =
            integerNum > 0 && integerNum.toString().substring(0, 1) == "1"

        /**
         * Copies every field except unit, so the target's unit is left unchanged.
         */
        fun copyTo(target: DistanceDisplayData) {
            target.integerNum = integerNum
            target.decimalNum = decimalNum
            target.integerLength = integerLength
            target.decimalLength = decimalLength
            target.displayValue = displayValue
            target.originValueMeter = originValueMeter
        }

        /**
         * Truncates rather than rounds. For example, 12.345 gives integerNum 12, decimalNum
         * (1234.5 - 1200).toInt() = 34 and integerLength 2. The decimal length is fixed at two
         * places.
         */
        fun setValues(value: Float, meters: Float) {
            integerNum = kotlin.math.floor(value).toInt()
            decimalNum = ((value * 100) - (integerNum * 100)).toInt()
            integerLength = integerNum.toString().length
            decimalLength = 2
            displayValue = value
            originValueMeter = meters
        }
    }

    /**
     * Holds the value currently drawn; both setters write into this one instance in place.
     */
    private val displayData = DistanceDisplayData()
    /** The distance shown (its metres in originValueMeter). */
    val state: DistanceDisplayData get() = displayData
    /**
     * Holds the state of the last requested layout, which is compared against displayData to
     * decide whether the measured width can change.
     */
    private val targetData = DistanceDisplayData()

    private val dotRect = RectF()
    private val decimalDigitRect = Rect()
    private val integerDigitRect = Rect()

    /**
     * The dp defaults below are replaced by dimension resources, then by the spacing attribute,
     * and digitWidth and dotSpacing finally by onMeasure.
     */
    private var digitWidth: Int
    private var digitHeight: Int
    private var dotSpacing: Int
    private var digitSpacing: Int
    private var isNightMode = true

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    init {
        digitWidth = DimensionUtils.dpToPx(context, 17f)
        digitHeight = DimensionUtils.dpToPx(context, 24f)
        dotSpacing = DimensionUtils.dpToPx(context, 5f)
        digitSpacing = DimensionUtils.dpToPx(context, 5f)

        Paint().apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.black)
        }

        // Outside the layout editor, the dimension resources override the dp defaults for height
        // and both spacings.
        if (!isInEditMode) {
            digitHeight = resources.getDimensionPixelSize(R.dimen.digit_height)
            dotSpacing = resources.getDimensionPixelSize(R.dimen.digit_padding_small)
            digitSpacing = resources.getDimensionPixelSize(R.dimen.digit_padding_small)
        }

        // The styled attribute can override digitSpacing. Night mode defaults to true and is
        // forced off in edit mode. The array is recycled once read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DistanceDigitalView)
        digitSpacing = typedArray.getDimensionPixelSize(R.styleable.DistanceDigitalView_num_digit_spacing, digitSpacing)
        isNightMode = typedArray.getBoolean(R.styleable.DistanceDigitalView_num_night_mode, true)

        if (isInEditMode) {
            isNightMode = false
        }
        typedArray.recycle()

        if (!isInEditMode) {
            // displayData.unit starts null, so this first call never takes the unchanged-value
            // early return and always fills in a zero reading.
            setDistanceWithUnit(SpeedAndDistanceUnitEnum.KMH, 0f)
        }
    }

    /**
     * 使用指定单位和米值设置显示的距离
     */
    fun setDistanceWithUnit(unit: SpeedAndDistanceUnitEnum, distanceMeters: Float) {
        // Repeated calls with the same unit and metres do nothing, not even an invalidate.
        if (displayData.unit == unit && displayData.originValueMeter == distanceMeters) {
            // 数据未变，跳过更新
            return
        }

        displayData.unit = unit

        // Zero or negative metres show a single 0. originValueMeter still keeps the given value so
        // that the early return above matches repeats.
        if (distanceMeters > 0) {
            val convertedValue = DistanceFormatter.convert(unit, distanceMeters)
            displayData.setValues(convertedValue, distanceMeters)
        } else {
            displayData.apply {
                integerNum = ZERO_VALUE
                decimalNum = ZERO_VALUE
                integerLength = 1
                decimalLength = 2
                displayValue = 0f
                originValueMeter = distanceMeters
            }
        }

        // The width depends only on whether the value is zero, the integer digit count and a
        // leading 1. For example, 9.99 → 10.00 changes integerLength from 1 to 2 and forces a
        // layout, while 10.00 → 11.00 keeps the same width unless the leading-one state changes.
        val needsLayout = (displayData.displayValue == 0f) != (targetData.displayValue == 0f) ||
                displayData.integerLength != targetData.integerLength ||
                displayData.isLeadingOne() != targetData.isLeadingOne()

        if (needsLayout) {
            displayData.copyTo(targetData)
            requestLayout()
        }
        // Redraws even when the width is unchanged, because the digits themselves may have
        // changed.
        invalidate()
    }

    /**
     * 设置显示的距离值（不指定单位，按原值显示）
     */
    fun setDistanceMeters(distanceMeters: Float) {
        // Shows the raw metre value with no conversion. Clearing unit also makes the next
        // setDistanceWithUnit call skip its early return. This path always relayouts.
        displayData.unit = null

        if (distanceMeters > 0) {
            displayData.setValues(distanceMeters, distanceMeters)
        } else {
            displayData.apply {
                integerNum = ZERO_VALUE
                decimalNum = ZERO_VALUE
                integerLength = 1
                decimalLength = 2
                displayValue = 0f
                originValueMeter = distanceMeters
            }
        }

        displayData.copyTo(targetData)
        requestLayout()
        invalidate()
    }

    /**
     * Integer digits come out most significant first by dividing by 10^(position-1). For 305:
     * 305/100 = 3 leaving 5, then 5/10 = 0, then 5/1 = 5.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        var remainingValue = displayData.integerNum
        // This is the right edge of the first rect, which is narrower when the first digit is a 1.
        var lastDigitEnd = if (displayData.isLeadingOne()) digitSpacing else digitWidth
        val startY = 0
        val endY = digitHeight

        var currentLeft = 0
        var positionMultiplier = displayData.integerLength

        // 绘制整数部分数字
        while (positionMultiplier > 0) {
            val placeValue = 10.0.pow((positionMultiplier - 1).toDouble()).toInt()
            val digitValue = remainingValue / placeValue
            remainingValue %= placeValue

            // The rect is set from the previous iteration's bounds before currentLeft advances.
            // With a leading 1 the first rect is [0, digitSpacing], then currentLeft =
            // digitSpacing. Otherwise it is [0, digitWidth].
            integerDigitRect.set(currentLeft, startY, lastDigitEnd, endY)

            // The special narrow 1 applies only at the most significant position.
            if (displayData.isLeadingOne() && displayData.integerLength == positionMultiplier) {
                // 首位为 1，使用较窄的特殊图片
                currentLeft += digitSpacing
                lastDigitEnd = currentLeft + digitWidth

                DigitBitmapLoader.load(context, getFirstOneDrawableResId(), isNightMode)?.let {
                    canvas.drawBitmap(it, null, integerDigitRect, paint)
                }
            } else {
                currentLeft += digitWidth
                lastDigitEnd = currentLeft + digitWidth

                DigitBitmapLoader.load(context, getNumDrawableResID()[digitValue % 10], isNightMode)?.let {
                    canvas.drawBitmap(it, null, integerDigitRect, paint)
                }
            }

            positionMultiplier--
        }

        // 如果有小数点则绘制小数点和小数部分
        if (displayData.displayValue > 0f) {
            // 绘制小数点
            dotRect.set(integerDigitRect.right.toFloat(), 0f, (integerDigitRect.right + dotSpacing).toFloat(), digitHeight.toFloat())
            // The dot starts at the last integer rect's right edge and is dotSpacing wide. It and
            // the decimals are skipped at zero, so zero draws as just one "0".
            DigitBitmapLoader.load(context, getDotDrawableResId(), isNightMode)?.let {
                canvas.drawBitmap(it, null, dotRect, paint)
            }

            // 绘制小数数字
            val decimalValue = displayData.decimalNum
            // With decimalLength 2, decimalNum 5 draws as "05" and 34 draws as "3" then "4".
            var decimalPlace = displayData.decimalLength
            var remainingDecimal = decimalValue
            var decimalLeft = integerDigitRect.right + dotSpacing
            var decimalRight = decimalLeft + digitWidth
            val decimalTop = 0
            val decimalBottom = digitHeight

            while (decimalPlace > 0) {
                val placeValue = 10.0.pow((decimalPlace - 1).toDouble()).toInt()
                val digitValue = remainingDecimal / placeValue
                remainingDecimal %= placeValue

                decimalDigitRect.set(decimalLeft, decimalTop, decimalRight, decimalBottom)

                decimalLeft += digitWidth
                decimalRight = decimalLeft + digitWidth

                DigitBitmapLoader.load(context, getNumDrawableResID()[digitValue % 10], isNightMode)?.let {
                    canvas.drawBitmap(it, null, decimalDigitRect, paint)
                }

                decimalPlace--
            }
        }

        canvas.restore()
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The height comes from the parent's measurement, and the digit and dot widths are scaled
        // from it with the ratios from getScale and getDotScale.
        digitHeight = measuredHeight
        digitWidth = (digitHeight * getScale()).toInt()
        dotSpacing = (digitHeight * getDotScale()).toInt()

        // With integerLength 2 and no leading 1, the width is 2 digits + dot + 2 digits. With a
        // leading 1 it is digitWidth*(len-1) + digitSpacing + dot + 2 digits. A zero reading is
        // one digit wide.
        val measuredWidth = if (displayData.displayValue > 0) {
            if (displayData.isLeadingOne()) {
                // 首位为 1 使用较窄的数字图片
                digitWidth * (displayData.integerLength - 1) + digitSpacing + dotSpacing +
                        digitWidth * displayData.decimalLength
            } else {
                digitWidth * displayData.integerLength + dotSpacing +
                        digitWidth * displayData.decimalLength
            }
        } else {
            // 数值为 0 时只占一位数字的宽度
            digitWidth
        }

        setMeasuredDimension(measuredWidth, digitHeight)
    }
}
