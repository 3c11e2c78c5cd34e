package app.navigation2

/**
 * emit suspends until collectors take the value, hence the coroutine.
 */
fun NavigationViewModel.updateMapLayerType(newState: MapLayerType) {
    launchCoroutine {
        layerTypeFlow.emit(newState)
    }
}
