/*
 * View that takes the full given width and the status bar height. Insets go to an InsetsListener
 * registered at construction. If registering it fails, the exception is only printed, and the view
 * still measures from StatusBarUtils.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import androidx.core.view.ViewCompat
import android.content.Context
import android.util.AttributeSet
import android.view.View
import insets.InsetsListener
import app.ui4.StatusBarUtils

class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val DEFAULT_INT = 0
    }

    var statusBarHeight = 0

    init {
        try {
            ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(this, 4))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --- onMeasure ---
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A positive statusBarHeight takes precedence over the height read from StatusBarUtils.
        val h = if (statusBarHeight > 0) statusBarHeight
        else StatusBarUtils.getStatusBarHeight(context)
        // Falls back to 50 px when no status bar height is known
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            if (h > 0) h else 50
        )
    }
}
