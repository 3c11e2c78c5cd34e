package app.navigation2

import android.app.Application
import app.model.CommonLocationModel
import app.navigation.NavigationHelper
import framework.mvi.MviStore
import framework.mvi.UiEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.osmdroid.util.GeoPoint

class NavigationViewModel(application: Application) : MviStore(application) {

    var mapOverlay: NavigationHelper? = null

    /** The navigation helper of the map, under the names the layers use. */
    val helper: NavigationHelper? get() = mapOverlay
    val navigationHelper: NavigationHelper? get() = mapOverlay

    /**
     * Replays the last layer type, so the first one (set with the arguments, before the map
     * fragment collects) is not lost.
     */
    val layerTypeFlow = MutableSharedFlow<MapLayerType>(replay = 1)
    val layerTypeStream = layerTypeFlow

    private val navigator = MutableStateFlow(NavigatorData())

    /** Start, end and transport mode of the trip being planned or driven. */
    val store: NavigatorStore = NavigatorStore(navigator)
    val uiState: StateFlow<NavigatorData> get() = navigator

    override fun initialState(): UiEffect = NavigatorData()

    fun update(update: NavigatorStateUpdate) {
        navigator.update(update)
        emitState(navigator.value)
    }

    fun updateNavigatorState(
        startPosition: CommonLocationModel?,
        endPosition: CommonLocationModel?,
        transportType: Int?
    ) = update(NavigatorStateUpdate(startPosition, endPosition, transportType))

    /** Plans the route on the map's helper (a no-op before the map is set up). */
    fun setRouteParameters(start: GeoPoint?, end: GeoPoint?, transportType: Int) {
        mapOverlay?.setRouteParameters(start, end, transportType)
    }

    fun dispatch(layerType: MapLayerType) = updateMapLayerType(layerType)

    /** The navigator state: collect it, or read navigatorData.value. */
    class NavigatorStore(val navigatorData: StateFlow<NavigatorData>) : Flow<NavigatorData> by navigatorData
}
