package app.location

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clickCompanyLocationCoroutine(
    fragment: AddDestinationLayerFragment
) {
    val model = fragment.locationViewModel.value
    val repository = model.repository
    val model2 = repository.getCompanyLocation()
    if (model2 != null) {
        fragment.selectEndPosition(model2)
        return
    }
    val mainDispatcher = Dispatchers.Main
    // No stored company location: open the position picker on the main thread
    withContext(mainDispatcher, { companyPickerCoroutine(fragment) })
}

/** The company click's coroutine block, as ViewClickHandler kind 1 launches it. */
class ClickCompanyLocationCoroutine(
    private val fragment: AddDestinationLayerFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clickCompanyLocationCoroutine(fragment)
}
