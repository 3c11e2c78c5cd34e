/*
 * Draws the view's background colour only outside a rounded rectangle that fills the view, so the
 * corners are painted and the inside is left see-through. Corner radii come from styled attributes
 * at construction and are packed by updateRadii into an eight-value array. Each onDraw passes that
 * array to drawMask, which builds the rounded path and paints around it. When halfRoundCorner is
 * set, onLayout replaces the radii with half the view height, which gives a pill shape.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui.StyleableIds

class RoundClipRemainingView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val xferPaint = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private var backgroundColor: Int = Color.BLACK
    var cornerRadius = 0f
        private set
    var halfRoundCorner = false
        set(value) {
            field = value
            // Asks for a new layout so onLayout can recompute the half-height radius from the
            // current height.
            requestLayout()
        }

    var topLeftRadius = 0f
        private set
    var topRightRadius = 0f
        private set
    var bottomLeftRadius = 0f
        private set
    var bottomRightRadius = 0f
        private set

    private var bitmap: Bitmap? = null
    /**
     * Holds x and y radii for each corner in the order top-left, top-right, bottom-right,
     * bottom-left, which is the layout Path.addRoundRect expects.
     */
    private val radii = FloatArray(8)
    private val path = Path()
    private val rect = RectF()

    init {
        if (attrs != null) {
            // The numeric indices below are positions in StyleableIds.cardIds, not attribute
            // resource ids.
            val a = context.obtainStyledAttributes(attrs, StyleableIds.cardIds, 0, 0)
            cornerRadius = a.getDimension(4, 0f)
            halfRoundCorner = a.getBoolean(3, false)
            topLeftRadius = a.getDimension(5, 0f)
            topRightRadius = a.getDimension(6, 0f)
            bottomLeftRadius = a.getDimension(1, 0f)
            bottomRightRadius = a.getDimension(2, 0f)
            backgroundColor = a.getColor(0, Color.BLACK)
            // Runs only when attributes are present; with no attributes every radius stays 0 and
            // the mask is square.
            updateRadii()
            a.recycle()
        }
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        maskPaint.style = Paint.Style.FILL
        maskPaint.xfermode = xferPaint
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        paint.color = color
        invalidate()
    }

    private fun updateRadii() {
        // Any positive corner radius overrides cornerRadius entirely: topLeft 8 with the others 0
        // rounds only the top-left corner and ignores cornerRadius.
        val useIndividualRadii = topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0
        if (useIndividualRadii) {
            radii[0] = topLeftRadius
            radii[1] = topLeftRadius
            radii[2] = topRightRadius
            radii[3] = topRightRadius
            radii[4] = bottomRightRadius
            radii[5] = bottomRightRadius
            radii[6] = bottomLeftRadius
            radii[7] = bottomLeftRadius
            return
        }
        radii[0] = cornerRadius
        radii[1] = cornerRadius
        radii[2] = cornerRadius
        radii[3] = cornerRadius
        radii[4] = cornerRadius
        radii[5] = cornerRadius
        radii[6] = cornerRadius
        radii[7] = cornerRadius
    }

    fun drawMask(canvas: Canvas) {
        val layerCount = canvas.save()
        path.reset()
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rect, radii, Path.Direction.CW)
        // Clipping out the rounded path means the drawRect below fills only the corner areas
        // outside it.
        canvas.clipOutPath(path)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        // Restores the saved state so the clip does not apply to drawing that follows.
        canvas.restoreToCount(layerCount)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmap?.recycle()
        bitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            drawMask(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (halfRoundCorner) {
            // For a height of 40 px the radius becomes 20, so each end is a semicircle; the corner
            // radii are zeroed because updateRadii would otherwise prefer them.
            cornerRadius = height.toFloat() / 2.0f
            bottomRightRadius = 0.0f
            topRightRadius = 0.0f
            bottomLeftRadius = 0.0f
            topLeftRadius = 0.0f
            updateRadii()
            // Redraws with the radii just computed.
            postInvalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bitmap?.recycle()
        if (w > 0 && h > 0) {
            val newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap = newBitmap
            Canvas(newBitmap)
        }
    }
}
