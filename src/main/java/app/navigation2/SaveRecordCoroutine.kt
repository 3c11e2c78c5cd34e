package app.navigation2

import app.model.CommonLocationModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Fire-and-forget: the caller does not wait for the save to finish, and the save outlives the
 * screen (picking a place closes the picker, which clears the view model's scope).
 */
fun HistoryViewModel.saveRecord(location: CommonLocationModel) {
    launchCoroutine(SaveRecordCoroutine(this, location, null))
}

/** The save as a coroutine block, as the history list's click hands it to execute (ClickActionHandler kind 0). */
class SaveRecordCoroutine(
    private val viewModel: HistoryViewModel,
    private val location: CommonLocationModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(NonCancellable) { viewModel.historyRepository.save(location) }
    }
}
