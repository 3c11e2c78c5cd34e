/*
 * Code 0 logs an analytics event and toggles selection mode in the history manager activity. Any
 * other code casts the receiver to a search fragment and clears its query when the input is empty.
 * The result is always Unit.
 */
package app.navigation.callbacks

import app.callbacks.SearchHistoryFragment
import app.analytics.Analytics
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity

class SearchHistoryClickHandler(private val receiver: Any?, private val actionType: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (actionType) {
            0 -> {
                Analytics.logEvent("nav", "search_history_select_click")
                (receiver as SearchHistoryManagerActivity).toggleSelectionMode()
            }
            else -> {
                val fragment = receiver as SearchHistoryFragment
                val text = fragment.binding.searchInput.text
                // Null text skips the call; only an existing, empty input counts as cleared.
                if (text != null && text.length == 0) {
                    fragment.onQueryCleared()
                }
            }
        }
        return Unit
    }
}
