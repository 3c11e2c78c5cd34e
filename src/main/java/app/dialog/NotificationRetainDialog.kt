/*
 * Shows a non-cancelable, full-width dialog about keeping notifications, built when the object is
 * constructed. The close image only dismisses the dialog. The themed confirm button reports
 * onDismiss to the listener and then dismisses. A back press reports onRetain after the default
 * handling.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.permission.LatLngParser
import app.support.ThemeColors
import app.dialog2.BaseDialog
import gps.speedometer.gpsspeedometer.odometer.R

class NotificationRetainDialog(
    context: Context,
    val listener: Listener?
) : BaseDialog(context) {

    val dismissView: View?

    init {
        setContentView(R.layout.dialog_notification_retain)
        val retainView = findViewById<TextView>(R.id.confirm)
        dismissView = findViewById(R.id.img_cancel)

        retainView?.background?.setTint(ContextCompat.getColor(context, ThemeColors.themeColorRes()))
        dismissView?.let {
            // Each click action is handed to LatLngParser.setClickAction together with the view it
            // belongs to.
            LatLngParser.setClickAction({ handleNotificationDismiss(this) }, it)
        }
        retainView?.let {
            LatLngParser.setClickAction(
                { handleNotificationRetain(this) },
                it
            )
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val attr = window?.attributes
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attr
    }

    override fun onBackPressed() {
        super.onBackPressed()
        listener?.onRetain(this)
    }

    override fun show() {
        super.show()
        Analytics.logOnce("notification_retain_first")
        Analytics.log("notification", "notification_retain")
    }

    interface Listener {
        fun onRetain(dialog: NotificationRetainDialog)
        fun onDismiss(dialog: NotificationRetainDialog)
    }
}

/**
 * Closes the dialog without calling the listener.
 */
fun handleNotificationDismiss(dialog: BaseDialog) {
    dialog.dismiss()
}

/**
 * Casts to NotificationRetainDialog, so passing any other BaseDialog throws ClassCastException.
 * The listener is called before the dialog closes.
 */
fun handleNotificationRetain(dialog: BaseDialog) {
    val listener = (dialog as NotificationRetainDialog).listener
    listener?.onDismiss(dialog)
    dialog.dismiss()
}
