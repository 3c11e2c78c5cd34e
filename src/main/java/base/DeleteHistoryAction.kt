package base

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmDialog
import common.AppSettings
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryListActivity
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData
import kotlinx.coroutines.launch

/**
 * The delete dialog's confirm on the older history list: deletes the checked trips and leaves the
 * edit mode. The list itself follows the trip table (getAllHistoryFlow), so it needs no reload.
 * [position] is the list position the action came from (HistoryListActivity.NO_POSITION: the
 * delete panel, for the whole selection).
 */
class DeleteHistoryAction(
    private val position: Int,
    private val activity: HistoryListActivity,
    private val items: ArrayList<HistoryData>
) : ConfirmDialog.DeleteListener {

    override fun onConfirm() {
        val trips = ArrayList(items)
        activity.lifecycleScope.launch {
            val rows = AppSettings.getInstance().getRepository().deleteSessions(trips)
            if (rows > 0) {
                MessageDisplay.showMessage(activity, R.string.removed)
                if (activity.deletePanel?.visibility == View.VISIBLE) {
                    activity.deletePanel?.visibility = View.GONE
                    activity.updateDeletePanel(isEdit = false, fromLoadData = false, showDelete = true)
                }
            }
        }
    }
}
