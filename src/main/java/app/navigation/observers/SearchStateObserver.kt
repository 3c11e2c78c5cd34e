package app.navigation.observers

import app.callbacks.SearchHistoryFragment
import app.navigation2.HistoryEvent
import app.ui.ext.hide
import app.ui.ext.show
import kotlinx.coroutines.flow.FlowCollector

/**
 * Search steps of the picker (kind 1): once results arrive for a typed query the result list takes
 * the place of the history; with the query cleared the history stays.
 */
class SearchStateObserver(private val fragment: SearchHistoryFragment, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value !is HistoryEvent.HistoryLoaded) return
        val binding = fragment.binding
        if (binding.searchInput.text.isNullOrEmpty()) return
        binding.contentLayout.hide()
        binding.resultLayout.show()
    }
}
