package app.callbacks

import kotlinx.coroutines.flow.collectLatest

/**
 * Loads paged history data and applies it to the adapter.
 */
internal class SearchHistoryLoader(
    private val fragment: BaseHistoryFragment
) {
    suspend fun load() {
        // Each paging emission from the history flow is handed to the paged adapter in turn.
        fragment.getViewModel().historyFlow().collectLatest { pagingData ->
            fragment.getHistoryAdapter().submitData(pagingData)
        }
    }
}
