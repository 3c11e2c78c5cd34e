package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.dialog.ActionMenuPopup
import app.support.SpeedUtils
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData
import kotlinx.coroutines.launch

/**
 * A row's "more" menu on the older history list: rename, export, share, delete (the same options
 * as the tab list's HistoryDetailActions). The list follows the trip table, so a rename shows by
 * itself.
 */
class ItemMenuAction(
    private val activity: HistoryListActivity,
    private val trip: HistoryData
) : ActionMenuPopup.ActionListener {

    private var renameDialog: AlertDialog? = null

    override fun onFirstOption() {
        Analytics.logEvent("history", "history_detail_rename")
        renameDialog?.dismiss()
        renameDialog = SpeedUtils.showInputDialog(activity, trip.title ?: "") { newName ->
            renameDialog?.dismiss()
            val name = AppSettings.normalizeName(newName)
            if (name.isNotEmpty()) {
                activity.lifecycleScope.launch {
                    AppSettings.getInstance().getRepository().database.dao().renameSession(name, trip.id)
                }
            }
        }
    }

    override fun onSecondOption() {
        Analytics.logEvent("history", "history_detail_export")
        // The details screen draws the trip's map and exports it (from_page 2), as the tab list
        // does for a trip without a snapshot file.
        activity.suppressRefresh = true
        activity.startActivityForResult(
            Intent(activity, HistoryDetailsActivity::class.java)
                .putExtra("HistoryData", trip)
                .putExtra("from_page", 2), 2
        )
    }

    override fun onThirdOption() {
        Analytics.logEvent("history", "history_detail_share")
        SpeedUtils.shareText(activity, activity.getString(R.string.title_share))
    }

    override fun onFourthOption() {
        HistoryListActivity.showDeleteDialog(activity, arrayListOf(trip))
    }
}
