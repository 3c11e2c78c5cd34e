/*
 * Settings row with a title and a SwitchCompat, styled from inherited SettingsItemView attributes:
 * textBold picks a bold or semibold title font, and textColor sets the title color.
 * setCheckedWithColor sets the switch state and then recolors both the title and, through
 * updateSwitchColors, the switch, keeping state and colors in step. Setting switchView.isChecked
 * directly leaves the colors unchanged. setEnabled dims the whole row, and
 * setOnCheckedChangeListener wraps the caller's listener in SwitchCheckedListener together with
 * this row.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import gps.speedometer.gpsspeedometer.odometer.R
import app.support.ThemeColors
import app.res.FontLoader
import ui.binding.SettingsItemView
import ui.binding.SwitchCheckedListener
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

class SettingsSwitchItemView(context: Context, attrs: AttributeSet?) :
    SettingsItemView(context, attrs) {

    companion object {
        const val DEFAULT_INT = 0
    }

    val titleView: TextView
    var switchView: SwitchCompat

    init {
        LayoutInflater.from(context).inflate(R.layout.settings_item_switch, this)
        titleView = findViewById(R.id.titleView)!!
        switchView = findViewById(R.id.switchView)!!
        if (textBold) {
            titleView.typeface = FontLoader.load(R.font.archivo_bold, context)
        } else {
            titleView.typeface = FontLoader.load(R.font.archivo_semibold, context)
        }
        titleView.text = titleString
        titleView.setTextColor(textColor)
    }

    // --- updateSwitchColors ---
    fun updateSwitchColors(isChecked: Boolean) {
        if (isChecked) {
            switchView.thumbDrawable.setTint(
                ContextCompat.getColor(
                    context,
                    ThemeColors.getThemeColorRes()
                )
            )
            val color = ContextCompat.getColor(context, ThemeColors.getThemeColorRes())
            // Track uses the theme color at reduced alpha
            switchView.trackDrawable.setTint(ColorUtils.setAlphaComponent(color, 77))
        } else {
            switchView.thumbDrawable.setTint(ContextCompat.getColor(context, R.color.white1))
            switchView.trackDrawable.setTint(ContextCompat.getColor(context, R.color.color_E3E3E3))
        }
    }

    // --- setCheckedWithColor ---
    fun setCheckedWithColor(checked: Boolean) {
        switchView.isChecked = checked
        if (textBold && checked) {
            // Only checked bold titles take the theme color; other titles keep textColor.
            titleView.setTextColor(ContextCompat.getColor(context, ThemeColors.getThemeColorRes()))
        } else {
            titleView.setTextColor(textColor)
        }
        updateSwitchColors(checked)
    }

    // --- setEnabled ---
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // An alpha of 0.3 fades the title and switch together; the switch is also disabled, so it
        // stops taking input.
        alpha = if (enabled) 1.0f else 0.3f
        switchView.isEnabled = enabled
    }

    // --- setOnCheckedChangeListener ---
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // Setting a listener on the switch replaces any earlier one, so only the last listener
        // passed here receives changes.
        switchView.setOnCheckedChangeListener(SwitchCheckedListener(this, listener))
    }
}
