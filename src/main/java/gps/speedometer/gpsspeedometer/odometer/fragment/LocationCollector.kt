/*
 * On each location update, clears the view model's idle flag and has the fragment refresh its
 * speed views.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import android.location.Location

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class LocationCollector(private val mainBaseFragment: MainBaseFragment) : FlowCollector<Location> {

    override suspend fun emit(location: Location) {
        with(mainBaseFragment.viewModel()) { this.isIdle.value = false }
        mainBaseFragment.updateSpeedViews()
        // Suspending 200 ms holds back the next emission, so refreshes happen at most about five
        // times a second.
        delay(200L)
    }
}
