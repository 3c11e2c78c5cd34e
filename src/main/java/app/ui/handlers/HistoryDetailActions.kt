/*
 * Handles the history detail menu for one trip and logs an analytics event for each choice except
 * delete. Export hands the trip to ActionDispatcher kind 1 to run on the host activity. Share
 * sends text and marks the activity as sharing. Rename replaces any open dialog with an input
 * dialog whose result goes to RenameTripCallback, and delete opens the fragment's confirm dialog.
 */
package app.ui.handlers

import app.dialog.ActionMenuPopup
import app.support.SpeedUtils
import app.analytics.Analytics
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

class HistoryDetailActions (
    private val fragment: HistoryListFragment,
    private val trip: RecyclerAdapter
) : ActionMenuPopup.ActionListener {

    // The menu's options: first rename, second export, third share, fourth delete.
    override fun onSecondOption() {
        Analytics.logEvent("history", "history_detail_export")
        fragment.runOnActivity(ActionDispatcher(trip, 1))
    }

    override fun onThirdOption() {
        Analytics.logEvent("history", "history_detail_share")
        SpeedUtils.shareText(
            fragment.requireActivity(),
            fragment.getString(R.string.title_share)
        )
        (fragment.getActivity() as HistoryTabListActivity).isSharing = true
    }

    override fun onFirstOption() {
        Analytics.logEvent("history", "history_detail_rename")
        // The field is overwritten on the next line, so the old dialog is dismissed first to keep
        // only one open.
        fragment.dialog?.dismiss()
        // The input dialog is prefilled with the trip's title, or with an empty string when the
        // title is null.
        fragment.dialog = SpeedUtils.showInputDialog(
            fragment.requireActivity(),
            trip.title ?: "",
            RenameTripCallback(fragment, trip)
        )
    }

    override fun onFourthOption() {
        // The dialog deletes the list it is given: here just this trip.
        fragment.showConfirmDialog(arrayListOf(trip))
    }
}
