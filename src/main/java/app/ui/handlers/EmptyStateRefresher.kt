/*
 * Refreshes a ready HistoryListFragment's list, passing reset through and telling refreshList
 * whether the adapter currently holds any items.
 */
package app.ui.handlers

class EmptyStateRefresher(private val reset: Boolean) : Function1<HistoryListFragment, Unit> {
    override fun invoke(fragment: HistoryListFragment) {
        if (fragment.isReady()) {
            fragment.refreshList(
                reset,
                false,
                fragment.getBinding().historyListView.historyAdapter.items.size > 0
            )
        }
    }
}
