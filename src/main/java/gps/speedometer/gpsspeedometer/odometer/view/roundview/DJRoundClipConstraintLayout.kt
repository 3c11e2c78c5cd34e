/*
 * A ConstraintLayout that clips its own drawing and its children to a rounded rectangle. The radii
 * are read from attributes in the constructor and packed by updateCornerRadii into an eight-value
 * array. draw and drawChild rebuild one shared Path from that array on every frame. With
 * halfRoundCorner on, each layout pass replaces the radii with half the view's height, giving a
 * pill shape.
 */
package gps.speedometer.gpsspeedometer.odometer.view.roundview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.StyleableIds

open class DJRoundClipConstraintLayout(context: Context, set: AttributeSet?) : ConstraintLayout(context, set, 0) {
    /**
     * Holds four x/y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private val cornerRadii: FloatArray
    /**
     * Setting this requests a layout, because the half-height radius is only computed in onLayout.
     */
    var halfRoundCorner = false
        set(value) {
            field = value
            requestLayout()
        }
    private val clipBounds: RectF
    private val clipPath: Path
    var cornerRadius = 0f
        private set
    var topLeftRadius = 0f
        private set
    var topRightRadius = 0f
    var bottomLeftRadius = 0f
        private set
    var bottomRightRadius = 0f
        private set

    init {
        clipPath = Path()
        clipBounds = RectF()
        cornerRadii = FloatArray(8)
        if (set != null) {
            val obtainStyledAttributes = context.obtainStyledAttributes(set, StyleableIds.chipIds)
            cornerRadius = obtainStyledAttributes.getDimension(3, 0.0f)
            halfRoundCorner = obtainStyledAttributes.getBoolean(2, false)
            topLeftRadius = obtainStyledAttributes.getDimension(4, 0.0f)
            topRightRadius = obtainStyledAttributes.getDimension(5, 0.0f)
            bottomLeftRadius = obtainStyledAttributes.getDimension(1, 0.0f)
            bottomRightRadius = obtainStyledAttributes.getDimension(1, 0.0f)
            updateCornerRadii()
            obtainStyledAttributes.recycle()
        }
    }

    /**
     * Clips the background and children alike. save and restoreToCount remove the clip afterwards,
     * so it does not carry into the parent's later drawing. The indexed assignment is RectF's
     * set(left, top, right, bottom), so the rectangle matches the canvas size.
     */
    override fun draw(canvas: Canvas) {
        val i = canvas.save()
        clipPath.reset()
        clipBounds[0.0f, 0.0f, canvas.width.toFloat()] = canvas.height.toFloat()
        clipPath.addRoundRect(clipBounds, cornerRadii, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(i)
    }

    /**
     * A view group with no background normally skips draw() and goes straight to dispatchDraw.
     * Without this branch its children would be drawn unclipped. When there is a background,
     * draw() has already applied the clip.
     */
    override fun drawChild(canvas: Canvas, view: View?, j: Long): Boolean {
        val drawChild: Boolean
        if (getBackground() == null) {
            val i = canvas.save()
            clipPath.reset()
            clipBounds[0.0f, 0.0f, canvas.width.toFloat()] = canvas.height.toFloat()
            clipPath.addRoundRect(clipBounds, cornerRadii, Path.Direction.CW)
            canvas.clipPath(clipPath)
            drawChild = super.drawChild(canvas, view, j)
            canvas.restoreToCount(i)
        } else {
            drawChild = super.drawChild(canvas, view, j)
        }
        return drawChild
    }

    private fun updateCornerRadii() {
        // Any positive per-corner radius wins and cornerRadius is ignored. For example, topLeft 10
        // with the rest 0 gives [10,10,0,0,0,0,0,0], which is square except at the top-left. Only
        // when all four are zero does the uniform radius fill every slot.
        if (topLeftRadius > 0.0f || this.topRightRadius > 0.0f || bottomRightRadius > 0.0f || bottomLeftRadius > 0.0f) {
            cornerRadii[0] = topLeftRadius
            cornerRadii[1] = topLeftRadius
            cornerRadii[3] = topRightRadius
            cornerRadii[2] = topRightRadius
            cornerRadii[5] = bottomRightRadius
            cornerRadii[4] = bottomRightRadius
            cornerRadii[7] = bottomLeftRadius
            cornerRadii[6] = bottomLeftRadius
            return
        }
        cornerRadii[0] = cornerRadius
        cornerRadii[1] = cornerRadius
        cornerRadii[2] = cornerRadius
        cornerRadii[3] = cornerRadius
        cornerRadii[4] = cornerRadius
        cornerRadii[5] = cornerRadius
        cornerRadii[6] = cornerRadius
        cornerRadii[7] = cornerRadius
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Zeroing the per-corner radii sends updateCornerRadii into its uniform branch. A height
        // of 48 px gives 24 px on every corner, so the short ends become semicircles.
        // postInvalidate schedules a redraw with the new radii.
        if (halfRoundCorner) {
            this.cornerRadius = height / 2.0f
            topLeftRadius = 0.0f
            topRightRadius = 0.0f
            bottomLeftRadius = 0.0f
            bottomRightRadius = 0.0f
            updateCornerRadii()
            this.postInvalidate()
        }
    }
}
