/*
 * Fills the prompt's title, text and both buttons with fixed strings, then turns PromptDialog's
 * single true/false result into one of two optional callbacks.
 */
package dialogs

import android.app.Activity
import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R

/** Asks for the notification permission: onAllow on "Allow", onClose on "Later" or back. */
class NotificationPermissionDialog(activity: Activity) : PromptDialog(activity, 0) {
    var onAllow: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null

    init {
        titleView?.setText(R.string.notification_permission_title)
        titleView?.visibility = View.VISIBLE
        contentView?.setText(R.string.notification_permission_content)
        contentView?.visibility = View.VISIBLE
        positiveView?.setText(R.string.allow)
        positiveView?.visibility = View.VISIBLE
        negativeView?.setText(R.string.later)
        negativeView?.visibility = View.VISIBLE
        // The callbacks are read only when a result arrives, so callers may set them after
        // construction. Since style 0 allows cancelling, a back press also arrives here as false
        // and calls onClose.
        onResult = { allowed -> if (allowed) onAllow?.invoke() else onClose?.invoke() }
    }
}
