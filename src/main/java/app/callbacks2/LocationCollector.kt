/*
 * Pushes each emitted route request into navigation. The end point becomes the simulator's target
 * when debug movement simulation is on, and both endpoints plus the transport type go to the
 * navigation helper.
 */
package app.callbacks2

import app.navigation2.NavigatorData
import app.settings2.DebugConfig
import app.simulation.LocationSimulator
import kotlinx.coroutines.flow.FlowCollector

/**
 * 位置收集器
 */
class LocationCollector<T>(
    private val fragment: NavigationLayerFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val navData = value as NavigatorData
        val endLocation = navData.endPosition?.toLocation()
        if (DebugConfig.debugSimulateNavigationMovement) {
            LocationSimulator.navigationTarget = endLocation
        }
        // Nothing is sent when navigationHelper is null, and null endpoints pass through as null.
        fragment.viewModel.navigationHelper?.setRouteParameters(
            navData.startPosition?.toLatLng(),
            navData.endPosition?.toLatLng(),
            navData.currentTransportType
        )
    }
}
