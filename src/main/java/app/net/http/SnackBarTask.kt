package app.net.http

import android.app.Activity
import app.analytics.Analytics
import app.subscription.SnackbarClickListener
import com.google.android.material.snackbar.Snackbar
import gps.speedometer.gpsspeedometer.odometer.R

/** Tells on the given screen that an update was downloaded, with an action that installs it. */
class SnackBarTask(val activity: Activity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        val root = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        Snackbar.make(root, R.string.update_downloaded_message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.update_install, SnackbarClickListener())
            .show()
        Analytics.logEvent("version_update", "snackbar_show")
    }
}
