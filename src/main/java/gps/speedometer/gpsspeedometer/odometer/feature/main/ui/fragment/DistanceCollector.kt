package gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

/** Shows each collected distance value in the fragment's speed/distance view. */
class DistanceCollector(private val fragment: MainBaseFragmentV20) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        fragment.speedDistanceView?.distanceCounter?.updateDistance(value)
    }
}
