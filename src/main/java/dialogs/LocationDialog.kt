package dialogs

import android.app.Activity
import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R

/** The remote-config location guide: a text and one button; onResult gets true when it is confirmed. */
class LocationDialog(activity: Activity) : PromptDialog(activity, 1) {
    init {
        titleView?.setText(R.string.location_guide_title)
        titleView?.visibility = View.VISIBLE
        positiveView?.setText(R.string.ok)
        positiveView?.visibility = View.VISIBLE
    }

    fun setContent(text: String) {
        contentView?.text = text
        contentView?.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
