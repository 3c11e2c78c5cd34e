/*
 * Deletes the given trips once the user confirms, then logs an event chosen by the page that
 * opened the details screen, clears the notify flag, sets RESULT_OK and closes the screen. The
 * work runs in the activity's lifecycleScope, so it is cancelled if the activity is destroyed
 * while deleteSessions is suspended.
 */
package app.ui.handlers

import android.app.Activity
import app.analytics.Analytics
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import app.dialog.ConfirmDialog
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.settings2.AppPreferences

class ConfirmDeleteListener(
    private val activity: HistoryDetailsActivity,
    private val data: List<RecyclerAdapter>
): ConfirmDialog.DeleteListener {

    override fun onConfirm() {
        activity.lifecycleScope.launch {
            DeleteTripsCoroutine(data, activity).run()
        }
    }

    private class DeleteTripsCoroutine(
        private val data: List<RecyclerAdapter>,
        private val activity: HistoryDetailsActivity
    ) {
        suspend fun run() {
            val deleteNumber = AppSettings.getInstance().locationDatabase().deleteSessions(data)
            // If no rows were removed, nothing is logged and the activity stays open with no
            // result set.
            if(deleteNumber<=0) return
            // Only fromPage values 1 and 0 log an event; any other value skips logging but still
            // finishes.
            if (activity.fromPage == 1) {
                Analytics.logEvent("end", "end_page_delete")
            } else if (activity.fromPage == 0) {
                Analytics.logEvent("history", "history_detail_delete")
            }
            AppPreferences.showNotify = false
            activity.setResult(Activity.RESULT_OK)
            // Both branches finish the activity.
            if(activity.fromPage==0){
                activity.finish()
            }else{
                // (the end page then flagged the rate prompt: app.ratehelper.PermissionChecker, outside this area)
                activity.finish()
            }
        }
    }
}
