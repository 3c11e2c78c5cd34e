package app.navigation2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * emit suspends until collectors take the value, hence the coroutine.
 */
fun NavigationViewModel.updateMapLayerType(newState: MapLayerType) {
    launchCoroutine {
        layerTypeFlow.emit(newState)
    }
}

/** The layer-type emit as a coroutine block, as the dashboard's route button hands it to launchTask. */
class UpdateMapLayerTypeCoroutine(
    private val viewModel: NavigationViewModel,
    private val newState: MapLayerType,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.layerTypeFlow.emit(newState)
}
