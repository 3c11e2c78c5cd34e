package ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.HistoryListFragment
import gps.speedometer.gpsspeedometer.odometer.R

/** Leaving the screen (not for a trip's details) scrolls the page back to its top. */
class OnStopAction : (HistoryListFragment) -> Unit {
    override fun invoke(fragment: HistoryListFragment) {
        fragment.view?.findViewById<RecyclerView>(R.id.historyListView)?.scrollToPosition(0)
    }
}
