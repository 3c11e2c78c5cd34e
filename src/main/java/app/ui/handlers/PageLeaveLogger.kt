/*
 * Logs a leave event for the history page, naming the current move mode and how far down the list
 * the user got.
 */
package app.ui.handlers

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics

class PageLeaveLogger : Function1<HistoryListFragment, Unit> {
    override fun invoke(fragment: HistoryListFragment) {
        val lastVisiblePosition =
            (fragment.getBinding().historyListView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // The position is 0-based, so adding 1 gives a count. For example, a last visible row of 4
        // logs leave_5, and with no visible row findLastVisibleItemPosition returns -1, so the
        // event ends in leave_0.
        Analytics.logEvent(
            "history",
            "history_page_${fragment.getMoveMode().name}_leave_${lastVisiblePosition + 1}"
        )
    }
}
