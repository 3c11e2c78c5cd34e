package delayedtasks

import androidx.core.app.NotificationManagerCompat
import data.StateManager
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

/** Posted a second after start when notifications are allowed: publishes that state. */
class DelayedStartTask(private val kind: Int, private val step: Int, private val activity: MainV20Activity) : Runnable {
    override fun run() {
        StateManager.updateState(NotificationManagerCompat.from(activity).areNotificationsEnabled())
    }
}
