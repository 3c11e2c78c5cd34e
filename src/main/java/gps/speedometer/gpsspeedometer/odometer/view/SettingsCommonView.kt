/*
 * A settings row that inflates its own layout into the inherited SettingsItemView and fills the
 * title and icon from values that class provides.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import ui.binding.SettingsItemView

class SettingsCommonView : SettingsItemView {
    val iconView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflation must come before the lookups below, which would otherwise return null and
        // throw on !!.
        LayoutInflater.from(context).inflate(R.layout.settings_common, this)

        val titleView = findViewById<TextView>(R.id.titleView)!!
        val subtitleView = findViewById<TextView>(R.id.subtitleView)!!
        iconView = findViewById(R.id.iconView)!!

        titleView.text = titleString
        val icon = iconDrawable
        // With no icon drawable, iconView keeps the background its layout gives it.
        if (icon != null) {
            iconView.background = icon
        }
    }
}
