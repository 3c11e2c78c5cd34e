/*
 * Support-us row that inflates its own layout and shows the inherited titleString in titleText.
 * When the inherited iconDrawable is non-null, it becomes iconView's background; otherwise the
 * layout's own background stays.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import ui.binding.SettingsItemView

class SettingsSupportUsItemView(context: Context, attrs: AttributeSet?) :
    SettingsItemView(context, attrs) {

    val iconView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.settings_item_support_us, this)
        val titleText: TextView = findViewById(R.id.titleText)!!
        iconView = findViewById(R.id.iconView)!!
        titleText.text = this.titleString
        this.iconDrawable?.let { iconView.background = it }
    }
}
