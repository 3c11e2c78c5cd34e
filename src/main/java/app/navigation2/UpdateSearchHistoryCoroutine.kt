package app.navigation2

import commonlocation.data.CommonLocationModel

/**
 * Fire-and-forget update; the caller does not wait for completion.
 */
fun HistoryViewModel.updateSearchHistory(location: CommonLocationModel) {
    launchCoroutine {
        historyRepository.update(location)
    }
}
