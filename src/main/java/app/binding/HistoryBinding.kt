/*
 * Binds a history page's list view and empty view from its root; either id missing makes bind
 * throw NullPointerException.
 */
package app.binding

import android.view.View
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListView

/** Views of a history page (layout fragment_histoty_list). */
class HistoryBinding(val root: View, val historyListView: HistoryListView, val emptyView: View) {
    companion object {
        @JvmStatic
        fun bind(view: View): HistoryBinding =
            HistoryBinding(view, view.findViewById(R.id.historyListView)!!, view.findViewById(R.id.emptyView)!!)
    }
}
