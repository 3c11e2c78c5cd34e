package app.callbacks2

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

/**
 * 刷新位置收集器
 */
class LocationRefreshCollector<T>(
    private val fragment: NavigationLayerFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val location = value as Location
        fragment.refreshLocation(location)
    }

    /** The trip's current fix, or the fix just received while no trip is recorded yet. */
    private suspend fun NavigationLayerFragment.refreshLocation(fix: Location) {
        (navigationFlows.current()?.currentLocation ?: fix).let { location ->
            viewModel.navigationHelper?.onLocationChanged(location)
        }
        bindUnits()
    }
}
