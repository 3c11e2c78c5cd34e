package ui.binding

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Base of the settings rows: reads the row's title, icon, title colour and bold flag from the
 * layout attributes (styleable SettingsItemView) before the subclass inflates its own layout.
 */
open class SettingsItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val titleString: String?
    val iconDrawable: Drawable?
    val textColor: Int
    val textBold: Boolean

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView)
        try {
            titleString = a.getString(R.styleable.SettingsItemView_settingsTitle)
            iconDrawable = a.getDrawable(R.styleable.SettingsItemView_settingsIcon)
            textColor = a.getColor(R.styleable.SettingsItemView_settingsTextColor, Color.WHITE)
            textBold = a.getBoolean(R.styleable.SettingsItemView_settingsTextBold, false)
        } finally {
            a.recycle()
        }
    }
}
