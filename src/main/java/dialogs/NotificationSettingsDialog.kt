package dialogs

import android.app.Activity
import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R

/** Offers to open the notification settings; the callback gets true when the user agrees. */
class NotificationSettingsDialog(activity: Activity, callback: (Boolean) -> Unit) : PromptDialog(activity, 0) {
    init {
        contentView?.setText(R.string.notification_settings_content)
        contentView?.visibility = View.VISIBLE
        positiveView?.setText(R.string.go_to_settings)
        positiveView?.visibility = View.VISIBLE
        negativeView?.setText(R.string.later)
        negativeView?.visibility = View.VISIBLE
        onResult = callback
    }
}
