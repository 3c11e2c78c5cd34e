/*
 * Emits a default TypeGenerateRoute as the navigation view model's map layer type.
 */
package app.navigation2

fun NavigationViewModel.initMapLayerType() {
    launchCoroutine {
        layerTypeFlow.emit(MapLayerType.TypeGenerateRoute())
    }
}
