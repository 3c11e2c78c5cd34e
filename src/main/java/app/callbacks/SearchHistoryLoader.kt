package app.callbacks

import se.j_2

/**
 * Loads paged history data and applies it to the adapter.
 */
internal class SearchHistoryLoader(
    private val fragment: BaseHistoryFragment
) {
    suspend fun load() {
        // Each paging emission from the history flow is handed to the paged adapter in turn.
        j_2.f(
            fragment.getViewModel().historyFlow(),
            { pagingData ->
                fragment.getHistoryAdapter().e(pagingData)
            }
        )
    }
}
