package debugtools

import common.DebugConfigStore
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity

/** Stores the two values of the "驾车随机速度" dialog as the simulated driving-speed range. */
class ApplyDebugInputAction(private val first: Int, private val second: Int) {
    suspend fun apply(activity: DebugActivity) {
        // The settings flow redraws the row once the store has the new range.
        DebugConfigStore.updateSpeedRange(first, second)
    }
}
