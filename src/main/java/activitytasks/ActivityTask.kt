package activitytasks

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

/** Work posted to the main screen's views; kind 10 relays out the tabs once the location prompts are gone. */
class ActivityTask(private val activity: MainV20Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> activity.tabLayout?.requestLayout()
        }
    }
}
