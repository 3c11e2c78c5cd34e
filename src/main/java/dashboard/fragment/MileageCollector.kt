/*
 * Casts each emitted value to a Number, truncates it to Long and shows it on the fragment's
 * odometer view.
 */
package dashboard.fragment

import kotlinx.coroutines.flow.FlowCollector

class MileageCollector < T >(private val fragment: BaseDashBoardFragment) : FlowCollector < T > {
    override suspend fun emit(value: T) {
        val distance = (value as Number).toLong()
        fragment.speedDistanceView?.odometerView?.setMileage(distance)
    }
}
