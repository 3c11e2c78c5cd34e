/*
 * A no-argument callback that, when invoked, calls updateFlag(true) on the held activity.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

class ActivityFlagCallback(private val activity: MainV20Activity) : Function0<Unit> {
    override fun invoke() {
        activity.updateFlag(true)
    }
}
