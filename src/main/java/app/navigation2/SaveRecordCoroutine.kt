package app.navigation2

import app.model.CommonLocationModel

/**
 * Fire-and-forget: the caller does not wait for the save to finish.
 */
fun HistoryViewModel.saveRecord(location: CommonLocationModel) {
    launchCoroutine {
        historyRepository.save(location)
    }
}
