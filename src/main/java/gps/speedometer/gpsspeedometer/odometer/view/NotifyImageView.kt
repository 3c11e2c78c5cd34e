/*
 * Draws the normal image and, while notify is true, a filled red dot near the top-end corner whose
 * size is read once from a dimension attribute.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.StyleableIds
import util.DimensionUtils

class NotifyImageView : AppCompatImageView {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
    }
    /**
     * First value of StyleableIds.rippleIds, defaulting to DimensionUtils.dpToPx(context, 8);
     * onDraw uses half of it as the dot radius.
     */
    private val radius: Float

    var notify: Boolean = false
        set(value) {
            field = value
            // Triggers a redraw so the dot shows or hides at once.
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.rippleIds)
        radius = array.getDimension(
            0,
            DimensionUtils.dpToPx(context, 8).toFloat()
        )
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (notify) {
            // Example: radius 16 gives offset 4 and a dot of radius 8 centred 4px inside the end
            // and top padding.
            val offset = radius / 4f
            canvas.drawCircle(
                measuredWidth - offset - paddingEnd,
                paddingTop + offset, radius / 2,
                paint
            )
        }
    }
}
