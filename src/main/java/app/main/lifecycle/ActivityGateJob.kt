/*
 * Delegates start to the activity's fetchAndCheckNotify and suspends until that call returns.
 */
package app.main.lifecycle

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

class ActivityGateJob(
    private val activity: MainV20Activity
) {
    suspend fun start() {
        activity.fetchAndCheckNotify()
    }
}
