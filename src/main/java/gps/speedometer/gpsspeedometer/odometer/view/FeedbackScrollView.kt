/*
 * Paints the strip between the bottom of the feedback_input EditText and the bottom of this scroll
 * view in grey200. The EditText is located once inflation finishes, and the strip is drawn on
 * every onDraw after that.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import gps.speedometer.gpsspeedometer.odometer.R

/** 在输入框下方的空白区域绘制背景色的滚动视图 */
class FeedbackScrollView(context: Context, set: AttributeSet?) :
    NestedScrollView(context, set, 0) {
    private var editText: EditText? = null
    private val backgroundPaint: Paint = Paint()

    init {
        backgroundPaint.setColor(context.getColor(R.color.grey200))
    }

    override fun onDraw(canvas: Canvas) {
        // The strip is drawn only while the EditText ends above this view's height, and it is
        // painted before super.onDraw.
        if (editText != null && editText!!.getBottom() < getHeight()) {
            canvas.drawRect(
                0f, editText!!.getBottom().toFloat(), getWidth().toFloat(), getHeight()
                    .toFloat(), backgroundPaint
            )
        }
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Looked up here because child views exist only after inflation. If the id is absent the
        // field stays null and nothing extra is drawn.
        editText = findViewById<EditText?>(R.id.feedback_input)
    }
}
