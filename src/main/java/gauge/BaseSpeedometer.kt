package gauge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Base of the round speed dials. It maps speeds onto the arc from startDegree to endDegree
 * (canvas degrees, 0 = 3 o'clock, clockwise), keeps the dial face as a bitmap drawn by the
 * subclass in drawDial(), and animates the shown speed.
 *
 * Speeds: targetSpeed is the target speed, shownSpeed the speed shown now (setting it turns the
 * pointer), speedAnimator the running animation and animatorEndListener its listener;
 * cancelSpeedAnimation() stops it.
 */
abstract class BaseSpeedometer(context: Context, attrs: AttributeSet?, defStyle: Int) :
    View(context, attrs, defStyle) {

    /** Side of the square the dial is drawn in, and its padding. */
    var size: Int = 0
        private set
    var padding: Int = 0
        private set
    val sizePa: Int get() = size - padding * 2

    var startDegree: Int = 135
    var endDegree: Int = 405

    /** Pointer angle of the speed shown now. */
    var degree: Float = startDegree.toFloat()
        private set

    var minSpeed: Float = 0f
        set(value) {
            field = value
            onRangeChanged()
        }
    var maxSpeed: Float = 100f
        set(value) {
            field = value
            onRangeChanged()
        }

    var speedometerWidth: Float = dp(30f)
    var speedTextColor: Int = Color.BLACK
    var unitTextColor: Int = Color.BLACK
    var speedTextSize: Float = dp(18f)
    var unitTextSize: Float = dp(10f)
    var speedTextTypeface: Typeface = Typeface.DEFAULT
    var locale: Locale = Locale.getDefault()

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dp(10f) }
    var textColor: Int
        get() = textPaint.color
        set(value) {
            textPaint.color = value
        }

    // Marks around the arc: odd ones long, even ones short.
    var marksNumber: Int = 0
    var marksPadding: Float = 0f
    var markHeight: Float = 0f
    var markWidth: Float = dp(3f)
    val orignalMarkWidth: Float get() = markWidth
    val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.WHITE }
    val markShortPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.WHITE }
    var markStyle: MarkStyle = MarkStyle.BUTT
        set(value) {
            field = value
            markPaint.strokeCap = value.cap
            markShortPaint.strokeCap = value.cap
        }
    val parentMarkPath = Path()
    val parentShortMarkPath = Path()

    // Tick labels: fractions of the arc; with none, the range ends are labelled.
    var tickNumber: Int = 0
    var ticks: List<Float> = emptyList()
    /** Custom tick entries; the round dials draw none. */
    val tickList: List<Float> = emptyList()
    var tickPadding: Float = 0f
    val parentStartDegree: Float get() = startDegree.toFloat()
    val parentEendDegree: Float get() = endDegree.toFloat()
    val startLabelAngle: Int get() = startDegree
    val endLabelAngle: Int get() = endDegree
    var onPrintTickLabel: ((Int, Float) -> String)? = null
    var labelFormatter: ((Int, Float) -> String)? = null

    lateinit var backgroundBitmap: Bitmap
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var backgroundCircleColor: Int
        get() = backgroundPaint.color
        set(value) {
            backgroundPaint.color = value
        }

    lateinit var indicator: PointerIndicator

    /** True once the view has a size and its dial is drawn. */
    var isReady: Boolean = false
        private set

    /** Unit label of the speeds. */
    var unit: String = "km/h"

    /** Colour of the marks and labels; colorChanged makes the next draw repaint the dial face. */
    var dialColor: Int = Color.WHITE
        set(value) {
            field = value
            markPaint.color = value
            markShortPaint.color = value
            textPaint.color = value
        }
    var colorChanged: Boolean = false
    var indicatorColor: Int = Color.WHITE
        set(value) {
            field = value
            if (::indicator.isInitialized) indicator.color = value
        }

    /** Target speed of the running animation. */
    var targetSpeed: Float = 0f

    /** Speed shown now; the pointer follows it. */
    var shownSpeed: Float = 0f
        set(value) {
            field = value.coerceIn(minSpeed, max(minSpeed, maxSpeed))
            degree = degreeAt(field)
            invalidate()
        }

    /** The running speed animation, if any. */
    var speedAnimator: ValueAnimator? = null

    /** Clears speedAnimator when an animation ends or is cancelled. */
    val animatorEndListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (speedAnimator === animation) speedAnimator = null
        }
    }

    /** Stops the running speed animation where it is. */
    fun cancelSpeedAnimation() {
        speedAnimator?.cancel()
        speedAnimator = null
    }

    /** The speed at a pointer angle. */
    fun valueAt(degree: Float): Float {
        val span = (endDegree - startDegree).toFloat()
        if (span == 0f) return minSpeed
        return minSpeed + (degree - startDegree) / span * (maxSpeed - minSpeed)
    }

    /** The pointer angle of a speed. */
    fun degreeAt(speed: Float): Float {
        val range = maxSpeed - minSpeed
        if (range <= 0f) return startDegree.toFloat()
        return startDegree + (speed - minSpeed) / range * (endDegree - startDegree)
    }

    fun dp(value: Float): Float = value * context.resources.displayMetrics.density

    /** Sets the default text sizes and colours. */
    open fun applyDefaultText() {}

    /** Draws the dial face into backgroundBitmap (called on size and range changes). */
    abstract fun drawDial()

    /** Sets up the marks and the pointer. */
    abstract fun setupIndicator()

    private fun onRangeChanged() {
        degree = degreeAt(shownSpeed.coerceIn(minSpeed, max(minSpeed, maxSpeed)))
        if (isReady) {
            drawDial()
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The dial is square: the smaller side wins (a missing side takes the other).
        val w = measuredWidth
        val h = measuredHeight
        val side = when {
            w == 0 -> h
            h == 0 -> w
            else -> min(w, h)
        }
        setMeasuredDimension(side, side)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        size = min(w, h)
        padding = max(max(paddingLeft, paddingRight), max(paddingTop, paddingBottom))
        isReady = size > 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (colorChanged && isReady) {
            colorChanged = false
            drawDial()
        }
        if (::backgroundBitmap.isInitialized) {
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
        }
    }

    init {
        textPaint.color = dialColor
        setupIndicator()
        applyDefaultText()
        markStyle = markStyle
    }
}
