package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class NoPaddingTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {

    private val textBounds = Rect()

    override fun onDraw(canvas: Canvas) {
        // Draw the text manually at the top-left corner of the canvas to eliminate any whitespaces
        val text = text.toString()
        val textLeft = textBounds.left
        val textTop = textBounds.top
        paint.color = currentTextColor
        canvas.drawText(text, -textLeft.toFloat(), -textTop.toFloat(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Calculate the width and height of the text
        val paint = paint
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)

        // Set the measured dimension to fit the text without extra padding
        setMeasuredDimension(textBounds.width(), textBounds.height())
    }
}
