/*
 * Gradient text drawn slanted: the canvas is rotated 4 degrees anticlockwise about its centre and
 * then skewed before the parent draws, and both transforms are undone afterwards.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.graphics.withRotation
import androidx.core.graphics.withSkew

class SkewTextView(context: Context, set: AttributeSet?) : GradientTextView(context, set, 0) {

    override fun onDraw(canvas: Canvas) {
        val pivotX = canvas.width / 2.0F
        val pivotY = canvas.height / 2.0F
        val rotationDegrees = -4F
        // Each point moves left by 0.15 of its y, for example 15px at y=100.
        val skewX = -0.15F
        canvas.withRotation(rotationDegrees, pivotX, pivotY) {
            withSkew(skewX, 0.0F) {
                super.onDraw(this)
            }
        }
    }

}
