package app.location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clickHomeLocationCoroutine(
    fragment: AddDestinationLayerFragment
) {
    val model = fragment.locationViewModel.value
    val repository = model.repository
    val model2 = repository.getHomeLocation()
    if (model2 != null) {
        fragment.selectEndPosition(model2)
        return
    }
    val mainDispatcher = Dispatchers.Main
    // No stored home location: open the position picker on the main thread
    withContext(mainDispatcher, { homePickerCoroutine(fragment) })
}

/** The home click's coroutine block, as ActionDispatcher kind 3 launches it. */
class ClickHomeLocationCoroutine(private val fragment: AddDestinationLayerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clickHomeLocationCoroutine(fragment)
}
