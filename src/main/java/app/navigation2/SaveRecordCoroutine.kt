package app.navigation2

import app.model.CommonLocationModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Fire-and-forget: the caller does not wait for the save to finish, and the save outlives the
 * screen (picking a place closes the picker, which clears the view model's scope).
 */
fun HistoryViewModel.saveRecord(location: CommonLocationModel) {
    launchCoroutine {
        withContext(NonCancellable) { historyRepository.save(location) }
    }
}
