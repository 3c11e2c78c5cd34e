/*
 * Updates the location's history entry in a launched coroutine; callers do not wait for it.
 */
package app.navigation2

import app.model.CommonLocationModel

fun HistoryViewModel.updateSearchHistory(location: CommonLocationModel) {
    launchCoroutine {
        historyRepository.update(location)
    }
}
