package app.ui.handlers

import app.dialog.ActionMenuPopup
import app.support.SpeedUtils
import app.analytics.Analytics
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import model.RecyclerAdapter

class HistoryDetailActions (
    private val fragment: HistoryListFragment,
    private val trip: RecyclerAdapter
) : ActionMenuPopup.ActionListener {

    override fun exportTrip() {
        Analytics.logEvent("history", "history_detail_export")
        // Goes through ActionDispatcher kind 1, which casts the activity passed in to
        // HistoryTabListActivity and launches ExportTripCoroutine on its lifecycle scope.
        fragment.runOnActivity(ActionDispatcher(trip, 1))
    }

    override fun shareTrip() {
        Analytics.logEvent("history", "history_detail_share")
        SpeedUtils.shareText(
            fragment.getActivity(),
            fragment.getString(R.string.title_share)
        )
        (fragment.getActivity() as HistoryTabListActivity).isSharing = true
    }

    override fun renameTrip() {
        Analytics.logEvent("history", "history_detail_rename")
        // Any open dialog is dismissed first, so the new input dialog takes its place in
        // fragment.dialog and the old one is not left showing.
        fragment.dialog?.dismiss()
        fragment.dialog = SpeedUtils.showInputDialog(
            fragment.getActivity() as BaseActivity,
            trip.name ?: "",
            RenameTripCallback(fragment, trip)
        )
    }

    override fun addTrip() {
        // The trip is appended before the dialog opens, so the dialog gets the list that already
        // includes it.
        fragment.getBinding().recyclerView.adapter.items.add(trip)
        fragment.showConfirmDialog(fragment.getBinding().recyclerView.adapter.items)
    }
}
