/*
 * Handles the details menu for one trip. Rename opens an input dialog, export starts an export
 * coroutine that keeps the screen open, share sends a fixed text, and delete opens a confirmation.
 * Rename and delete do nothing when the activity has no historyData, and their outcomes are
 * carried by HistoryRenameHandler and ConfirmDeleteListener.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.dialog.ActionMenuPopup
import app.dialog.ConfirmDialog
import app.support.SpeedUtils
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import kotlinx.coroutines.launch

class HistoryDetailsMenuListener(
    private val activity: HistoryDetailsActivity
) : ActionMenuPopup.ActionListener {

    // The menu's options: first rename, second export, third share, fourth delete.
    override fun onFourthOption() {
        val activity2 = activity
        val it = activity2.historyData
        if (it != null) {
            val listOf = listOf(it)
            // The confirmation dialog is created once and reused, and its listener is replaced on
            // every call so it always deletes the trip currently shown.
            if (activity2.shareDialog == null) {
                activity2.shareDialog = ConfirmDialog(activity2)
            }
            activity2.shareDialog?.listener = ConfirmDeleteListener(activity2, listOf)
            activity2.shareDialog?.show()
        }
    }

    override fun onThirdOption() {
        val activity2 = activity
        Analytics.logEvent("history", "history_detail_share")
        val string2 = activity2.getString(R.string.share_trip_content)
        SpeedUtils.shareTrip(activity2, string2)
        activity2.isSharing = true
    }

    override fun onFirstOption() {
        val activity2 = activity
        Analytics.logEvent("history", "history_detail_rename")
        val historyData = activity2.historyData
        if (historyData != null) {
            // Any dialog already open is dismissed before activity.dialog is overwritten, so at
            // most one input dialog is kept.
            activity2.dialog?.dismiss()
            val tripName = historyData.title
            // A null title is shown as an empty input field.
            activity2.dialog = SpeedUtils.showInputDialog(
                activity2,
                if (tripName == null) "" else tripName,
                HistoryRenameHandler(
                    activity2,
                    historyData
                )
            )
        }
    }

    override fun onSecondOption() {
        Analytics.logEvent("history", "history_detail_export")
        activity.lifecycleScope.launch {
            // With false, the activity stays open after export and shows a toast or an error
            // message instead of finishing.
            ShareHistoryDetailCoroutine(activity, false).run()
        }
    }
}
