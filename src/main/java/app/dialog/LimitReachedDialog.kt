package app.dialog

import android.app.AlertDialog
import android.content.Context
import gps.speedometer.gpsspeedometer.odometer.R

/** Tells a free user that today's navigations are used up; confirming runs [onConfirm]. */
class LimitReachedDialog(private val context: Context) {
    var onConfirm: (() -> Unit)? = null

    fun show() {
        AlertDialog.Builder(context)
            .setMessage(R.string.nav_limit_reached)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
