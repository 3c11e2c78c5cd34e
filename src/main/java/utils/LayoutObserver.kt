/*
 * Turns a paging adapter's load states into one callback per finished refresh, collecting in the
 * owner's lifecycle scope so it ends with the owner.
 */
package utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import kotlinx.coroutines.launch

/** Watches a paged list while owner lives: onLoad(isEmpty, itemCount) each time a refresh has finished. */
object LayoutObserver {
    fun observe(adapter: PagingDataAdapter<*, *>, owner: LifecycleOwner, onLoad: (Boolean, Int) -> Any?) {
        owner.lifecycleScope.launch {
            // Pairs each Loading with the next NotLoading, so a NotLoading seen before any load
            // starts does not fire.
            var refreshing = false
            adapter.loadStateFlow.collect { states ->
                val refresh = states.refresh
                if (refresh is LoadState.Loading) {
                    refreshing = true
                } else if (refresh is LoadState.NotLoading && refreshing) {
                    refreshing = false
                    // An Error leaves the flag set; the next NotLoading still reports.
                    onLoad(adapter.itemCount == 0, adapter.itemCount)
                }
            }
        }
    }
}
