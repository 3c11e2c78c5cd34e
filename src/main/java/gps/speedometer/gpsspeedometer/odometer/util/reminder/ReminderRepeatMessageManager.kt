package gps.speedometer.gpsspeedometer.odometer.util.reminder

import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.utils.NotifyReminderReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import reminder.ReminderSender

/** Re-arms the engagement reminder after one was shown. */
object ReminderRepeatMessageManager {

    /** 12 hours, the interval initReminder sets up. */
    const val REMINDER_INTERVAL_MS = 43200000L

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Arms the stored repeating reminder again at its next time (or a new one if none is stored). */
    @JvmStatic
    fun updateToSetReminderState() {
        val app = AppSettings.applicationOrNull() ?: return
        scope.launch {
            ReminderSender.scheduleReminder(app, NotifyReminderReceiver::class.java, REMINDER_INTERVAL_MS)
        }
    }
}
