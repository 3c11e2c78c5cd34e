/*
 * Shows one settings row made of a title, an optional icon and a switch, with colors that follow
 * the app accent. Title text, color and icon come from the inherited SettingsItemView properties
 * at construction. setCheckedState later sets and recolors the switch, and
 * setOnCheckedChangeListener installs the caller's listener wrapped together with this row.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import gps.speedometer.gpsspeedometer.odometer.R
import app.support.ThemeColors
import ui.binding.SettingsImageSwitchListener
import ui.binding.SettingsItemView

class SettingsImageSwitchItemView(context: Context, attrs: AttributeSet?) :
    SettingsItemView(context, attrs) {

    private val titleView: TextView
    private val iconView: View

    /**
     * Public so owners such as SettingsGeneralView can tell which row a checked-change came from.
     */
    var switchView: SwitchCompat

    init {
        LayoutInflater.from(context).inflate(R.layout.view_settings_image_switch, this)

        titleView = findViewById(R.id.textView)!!
        switchView = findViewById(R.id.switchView)!!
        iconView = findViewById(R.id.iconView)!!

        titleView.text = titleString
        titleView.setTextColor(textColor)

        val icon = iconDrawable
        // With no icon, the layout's own background stays.
        if (icon != null) {
            iconView.background = icon
        }
    }

    fun updateTint(isChecked: Boolean) {
        // When checked, the thumb takes the accent and the track takes the accent at alpha 77 of
        // 255 (0x4D), so an accent of 0xFF2196F3 gives a track of 0x4D2196F3; unchecked uses the
        // fixed green and white50 colors instead.
        if (isChecked) {
            switchView.thumbDrawable.setTint(ContextCompat.getColor(context, ThemeColors.accentColorRes()))
            switchView.trackDrawable.setTint(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, ThemeColors.accentColorRes()),
                    77,
                ),
            )
        } else {
            switchView.thumbDrawable.setTint(ContextCompat.getColor(context, R.color.green))
            switchView.trackDrawable.setTint(ContextCompat.getColor(context, R.color.white50))
        }
    }

    fun setCheckedState(isChecked: Boolean) {
        // Writing isChecked can fire the listener installed below; the tint is refreshed
        // afterwards for the new state.
        switchView.isChecked = isChecked
        if (textBold) {
            val color = ContextCompat.getColor(context, ThemeColors.accentColorRes())
            titleView.setTextColor(color)
        }
        updateTint(isChecked)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(SettingsImageSwitchListener(this, listener))
    }
}
