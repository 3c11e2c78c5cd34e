package ui

import androidx.activity.result.ActivityResultCallback
import app.ui.handlers.BaseActivity
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity

/** The storage permission asked before an export (below API 29): the waiting export goes on or stops; a refusal is told to the user. */
class LauncherResultCallback(private val activity: BaseActivity, private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean?) {
        val waiting = when (activity) {
            is HistoryDetailsActivity -> activity.eventHandler.also { activity.eventHandler = null }
            is HistoryTabListActivity -> activity.permissionCallback.also { activity.permissionCallback = null }
            else -> null
        }
        waiting?.invoke(granted == true)
        if (granted != true) MessageDisplay.show(activity, R.string.history_export_denied)
    }
}
