/*
 * When the user confirms deletion, removes the activity's history record from the location
 * database and, only if a row was deleted, updates preferences, sets RESULT_OK and finishes the
 * activity.
 */
package app.ui.handlers

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmDialog
import app.ratehelper.PermissionChecker
import app.settings2.AppPreferences
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity
import common.AppSettings
import kotlinx.coroutines.launch

class DeleteConfirmListener(private val activity: HistoryDetailsMapViewActivity) : ConfirmDialog.DeleteListener {
    override fun onConfirm() {
        (activity).lifecycleScope.launch {
            val settings = AppSettings.get()
            val appDatabase = settings.locationDatabase()
            // A null historyData becomes an empty list. The count returned then decides whether
            // anything below runs.
            val row = appDatabase.deleteSessions(listOfNotNull(activity.historyData))
            if (row > 0) {
                if (!activity.showSpeedFlag) {
                    AppPreferences.instance.setShowNotify(false)
                }
                // 设置结果
                activity.setResult(Activity.RESULT_OK)
                // Both paths finish the activity. Only fromPage 1 also sets checkPassed first,
                // when PermissionChecker.check() passes.
                if (activity.fromPage != 1) {
                    activity.finish()
                } else {
                    if (PermissionChecker.check()) {
                        PermissionChecker.checkPassed = true
                    }
                    activity.finish()
                }
            }
        }
    }
}
