/*
 * Draws text with a vertical linear gradient from startColor to endColor by installing a shader on
 * the text paint before each draw. The colours come from styled attributes, defaulting to blue and
 * magenta, which overwrite the field initializers.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import gps.speedometer.gpsspeedometer.odometer.R

/** 带有垂直渐变效果的文本视图，颜色从起始值渐变到结束值 */
open class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var startColor = Color.WHITE
    private var endColor = Color.BLACK

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.GradientTextView, 0, 0
        )

        this.startColor = typedArray.getColor(
            R.styleable.GradientTextView_gradient_start_color,
            Color.BLUE
        )
        this.endColor = typedArray.getColor(
            R.styleable.GradientTextView_gradient_end_color,
            Color.MAGENTA
        )
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The gradient runs from y=0 to one line height and REPEAT tiles it downward, so taller
        // text cycles through the colours again every line height. It is rebuilt on every draw.
        val gradient = LinearGradient(
            0f, 0f, 0f, getLineHeight().toFloat(), startColor, endColor,
            Shader.TileMode.REPEAT
        )
        // The shader must be on the paint before super.onDraw renders the glyphs.
        getPaint().setShader(gradient)

        super.onDraw(canvas)
    }
}
