package app.navigation2

import android.app.Application
import app.navigation.NavigationHelper
import framework.mvi.MviStore
import framework.mvi.UiEffect
import kotlinx.coroutines.flow.MutableSharedFlow

class NavigationViewModel(application: Application) : MviStore(application) {

    var mapOverlay: NavigationHelper? = null

    /**
     * No replay, so a layer type emitted before anyone collects is lost.
     */
    val layerTypeFlow = MutableSharedFlow<MapLayerType>()
    val layerTypeStream = layerTypeFlow

    override fun initialState(): UiEffect = NavigatorData()
}
