/*
 * On a true restart signal, zeroes the distance counter and the speed, average and max gauges in
 * the configured unit, then resets the fragment's display.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import appstate.AppRuntime

import kotlinx.coroutines.flow.FlowCollector

class RestartCollector(private val mainBaseFragment: MainBaseFragment) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // Both false and null are ignored.
        if (value != true) {
            return
        }
        val unitEnum = AppRuntime.config.speedAndDistanceUnit
        val speedDistanceView = mainBaseFragment.speedDistanceView
        if (speedDistanceView != null) {
            speedDistanceView.distanceCounter.setValue(0L)
            speedDistanceView.speedGauge.setValue(unitEnum, 0.0f)
            speedDistanceView.avgSpeedGauge.update(unitEnum, 0.0f)
            speedDistanceView.maxSpeedGauge.update(unitEnum, 0.0f)
        }
        // Runs even when speedDistanceView is null, so the display reset does not depend on the
        // gauge views existing.
        mainBaseFragment.resetDisplay(unitEnum)
    }
}
