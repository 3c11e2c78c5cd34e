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
        fragment.refreshLocation()
    }

    private suspend fun NavigationLayerFragment.refreshLocation() {
        navigationFlows.current()?.currentLocation?.let { location ->
            viewModel.navigationHelper?.onLocationChanged(location)
        }
        bindUnits()
    }
}
