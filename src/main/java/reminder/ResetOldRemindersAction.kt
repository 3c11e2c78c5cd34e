/*
 * Re-schedules each stored reminder that is not inner-repeating and is either repeating or still
 * in the future. It then passes that same list to AlarmScheduler.
 */
package reminder

import android.content.Context
import app.reminder.fcm.AlarmScheduler

suspend fun resetOldReminders(newReminder: ReminderData?, context: Context) {
    val resetReminders = parseList(ReminderPrefs.reminderData).mapNotNull { oldReminder ->
        if (!oldReminder.isInnerRepeat && (oldReminder.nextArriveTime > System.currentTimeMillis()
                    || oldReminder.isRepeat)
        ) {
            // A stored reminder that matches newReminder under isSameAs is left out of both steps.
            // A null newReminder excludes nothing.
            if (newReminder?.isSameAs(oldReminder) == true) {
                return@mapNotNull null
            }
            ReminderSender.scheduleReminder(context, oldReminder, false)
            return@mapNotNull oldReminder
        } else {
            return@mapNotNull null
        }
    }
    AlarmScheduler.scheduleAlarms(context, resetReminders)
}
