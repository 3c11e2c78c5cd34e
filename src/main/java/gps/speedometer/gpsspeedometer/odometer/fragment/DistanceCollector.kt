/*
 * Pushes each emitted distance value into the fragment's distance counter and clears the view
 * model's idle flag, even when the speed view is absent.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import kotlinx.coroutines.flow.FlowCollector

class DistanceCollector(private val mainBaseFragment: MainBaseFragment) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        with(mainBaseFragment.viewModel()) { this.isIdle.value = false }
        val speedDistanceView = mainBaseFragment.speedDistanceView
        if (speedDistanceView != null) {
            speedDistanceView.distanceCounter.setValue(value)
        }
    }
}
