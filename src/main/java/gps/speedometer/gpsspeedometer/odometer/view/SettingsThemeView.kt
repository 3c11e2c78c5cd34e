/*
 * Shows a row of theme color swatches, one per entry of ThemeColors.colors. Each swatch is tinted
 * with its color resource and sized to theme_icon_size, or to 36 dp in the layout editor.
 * onLazyClick walks the container's children, selects the one that was clicked and clears the
 * rest. It then passes the clicked position's color resource and index to onThemeChangeListener.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import app.support.ThemeColors
import app.ui4.DimensionUtils
import click.LazyClickListener
import androidx.core.content.ContextCompat

class SettingsThemeView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    LazyClickListener {

    /**
     * Holds color resource ids, not color ints; they are resolved with ContextCompat.getColor when
     * tinting.
     */
    val themeColors: ArrayList<Int>
    var onThemeChangeListener: ThemeChangeListener? = null
    val themePreview: ImageView
    val themeContainer: LinearLayout

    init {
        themeColors = ThemeColors.colors
        LayoutInflater.from(context).inflate(R.layout.settings_item_theme, this)
        themePreview = findViewById(R.id.themePreview)!!
        themeContainer = findViewById(R.id.themeContainer)!!
        val size = if (isInEditMode) {
            DimensionUtils.dpToPx(context, 36.0f)
        } else {
            resources.getDimensionPixelSize(R.dimen.theme_icon_size)
        }
        // All swatches share one LayoutParams instance, so each gets the same square size.
        val layoutParams = LinearLayout.LayoutParams(size, size)
        val count = themeColors.size
        for (i in 0 until count) {
            val viewInflater = LayoutInflater.from(getContext()).inflate(R.layout.item_theme, null)
            val view = viewInflater.findViewById<ImageView>(R.id.theme)!!
            view.drawable.setTint(ContextCompat.getColor(context, themeColors.get(i)))
            viewInflater.setOnClickListener(this)
            viewInflater.isSelected = i == 0
            themeContainer.addView(view, layoutParams)
        }
    }

    // --- onLazyClick ---
    override fun onLazyClick(v: View) {
        val size = themeContainer.childCount
        for (i in 0 until size) {
            val childAt = themeContainer.getChildAt(i)
            if (childAt == v) {
                childAt.isSelected = true
                onThemeChangeListener?.let {
                    // The child index doubles as the color index: with three colors, clicking the
                    // second child reports themeColors[1] and position 1.
                    it.onThemeSelected(themeColors.get(i % themeColors.size), i)
                }
            } else {
                childAt.isSelected = false
            }
        }
    }

    // --- ThemeChangeListener interface ---
    interface ThemeChangeListener {
        fun onThemeSelected(colorRes: Int, position: Int)
    }
}
