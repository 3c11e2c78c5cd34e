package app.common

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.support.ThemeColors

/**
 * Gives text views the current theme colour. Screens call these when they are built and again
 * whenever the settings (and so the theme) change.
 */
object TextViewUtils {
    @JvmStatic
    fun applyStyle(view: TextView) {
        view.setTextColor(ContextCompat.getColor(view.context, ThemeColors.textColorRes()))
    }

    @JvmStatic
    fun refresh(view: TextView) = applyStyle(view)

    @JvmStatic
    fun format(view: TextView) = applyStyle(view)

    /** Theme colour while pressed, the view's own colour otherwise. */
    @JvmStatic
    fun applyPressedStyle(view: TextView) {
        val normal = view.currentTextColor
        val pressed = ContextCompat.getColor(view.context, ThemeColors.textColorRes())
        view.setTextColor(
            android.content.res.ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                intArrayOf(pressed, normal),
            )
        )
    }

    @JvmStatic
    fun hide(view: View) {
        if (view is TextView) applyStyle(view)
    }

    @JvmStatic
    fun show(view: View) {
        if (view is TextView) applyStyle(view)
    }
}
