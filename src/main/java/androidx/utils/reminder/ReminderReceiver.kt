package androidx.utils.reminder

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import reminder.ReminderData
import reminder.ReminderPrefs
import reminder.ReminderSender
import reminder.parseList
import reminder.toJsonString
import reminder.updateDataStore

/**
 * Receives a due reminder from any scheduler (AlarmManager, JobScheduler, WorkManager, FCM; the
 * extra "reminderData" tells which). The same arrival reaches it several times, so an arrival
 * already recorded in [ReminderPrefs.latestArrivedReminders] is dropped. A new one is forwarded to
 * the app's receiver and, if repeating, armed again for its next time.
 */
class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val json = intent.getStringExtra("reminderData")
        if (json.isNullOrEmpty()) return
        val reminder = ReminderData().apply { fromJson(json) }
        if (reminder.hasCanceled || reminder.isDeleted) return
        if (!markArrived(reminder)) {
            Logger.tag("ReminderReceiver").log("duplicate id=${reminder.id} from ${reminder.reminderSource}")
            return
        }
        Logger.tag("ReminderReceiver").log("arrived id=${reminder.id} from ${reminder.reminderSource}")

        val receiver = ReminderSender.receiverClassName(context)
        if (receiver != null) {
            context.sendBroadcast(Intent().apply {
                component = ComponentName(context, receiver)
                putExtra("reminderData", reminder.toJson())
            })
        }

        if (reminder.isRepeat && reminder.repeatTime > 0) {
            // Null when onReceive is called outside a broadcast dispatch.
            val pending: PendingResult? = goAsync()
            val app = context.applicationContext
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                try {
                    val next = reminder.copy(
                        nextArriveTime = ReminderSender.nextTime(
                            reminder.nextArriveTime, reminder.repeatTime, System.currentTimeMillis()
                        ),
                        reminderSource = ""
                    )
                    ReminderSender.scheduleReminder(app, updateDataStore(next), false)
                } finally {
                    pending?.finish()
                }
            }
        }
    }

    companion object {
        private const val MAX_ARRIVED = 20

        /** Records the arrival of [reminder]; false if this arrival was recorded already. */
        @Synchronized
        fun markArrived(reminder: ReminderData): Boolean {
            val arrived = parseList(ReminderPrefs.latestArrivedReminders)
            if (arrived.any { it.id == reminder.id && it.nextArriveTime == reminder.nextArriveTime }) {
                return false
            }
            val kept = ArrayList(arrived.takeLast(MAX_ARRIVED - 1))
            kept.add(reminder)
            ReminderPrefs.latestArrivedReminders = toJsonString(kept)
            return true
        }
    }
}
