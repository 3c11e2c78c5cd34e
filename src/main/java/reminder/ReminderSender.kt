package reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import androidx.utils.reminder.ReminderReceiver
import androidx.utils.reminder.jobscheduler.ReminderJobService
import androidx.utils.reminder.workmanager.ReminderWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.reminder.fcm.AlarmScheduler
import logging.Logger
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Schedules reminders. Each reminder is stored in [ReminderPrefs] and armed on three schedulers at
 * once (AlarmManager, JobScheduler, WorkManager) plus the push path ([AlarmScheduler]); whichever
 * fires first reaches [ReminderReceiver], which drops the later copies and forwards the reminder to
 * the app's receiver registered with [scheduleReminder].
 */
object ReminderSender {

    private const val PREFS = "reminder_sender"
    private const val KEY_RECEIVER = "receiver_class"
    const val JOB_ID_BASE = 0x5200
    const val SOURCE_ALARM = "AlarmManager"

    /** The app receiver the reminders are forwarded to, or null if none was registered. */
    fun receiverClassName(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_RECEIVER, null)

    /**
     * Registers [receiver] for the reminders and keeps one repeating reminder every [intervalMs]:
     * an already stored one is armed again at its pending time, otherwise a new one is made that
     * first fires one interval from now.
     */
    suspend fun scheduleReminder(
        context: Context,
        receiver: Class<out BroadcastReceiver>,
        intervalMs: Long
    ) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_RECEIVER, receiver.name).apply()
        val now = System.currentTimeMillis()
        val existing = parseList(ReminderPrefs.reminderData).firstOrNull {
            it.isRepeat && it.repeatTime == intervalMs && !it.isDeleted && !it.hasCanceled
        }
        if (existing != null) {
            if (existing.nextArriveTime <= now) {
                existing.nextArriveTime = nextTime(existing.nextArriveTime, intervalMs, now)
            }
            scheduleReminder(context, existing, true)
            return
        }
        val arrive = now + intervalMs
        val reminder = ReminderData(
            isRepeat = true,
            arriveTime = arrive,
            repeatTime = intervalMs,
            data = Calendar.getInstance().apply { timeInMillis = arrive }
                .get(Calendar.HOUR_OF_DAY).toString(),
            nextArriveTime = arrive
        )
        scheduleReminder(context, reminder, true)
    }

    /**
     * Arms [reminder] at its nextArriveTime. [isNew] stores it first (which gives it its id);
     * stored reminders being re-armed pass false.
     */
    suspend fun scheduleReminder(context: Context, reminder: ReminderData, isNew: Boolean) {
        val stored = if (isNew) updateDataStore(reminder) else reminder
        Logger.tag("ReminderSender").log("schedule id=${stored.id} at ${stored.nextArriveTime}")
        val json = stored.toJson()
        val delay = (stored.nextArriveTime - System.currentTimeMillis()).coerceAtLeast(0L)

        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, stored.nextArriveTime, alarmIntent(context, stored)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val extras = PersistableBundle().apply { putString("reminderData", json) }
            val job = JobInfo.Builder(
                JOB_ID_BASE + stored.id,
                ComponentName(context, ReminderJobService::class.java)
            ).setMinimumLatency(delay).setOverrideDeadline(delay + TimeUnit.MINUTES.toMillis(15))
                .setExtras(extras).build()
            scheduler.schedule(job)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val request = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(Data.Builder().putString("reminderData", json).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork("reminder_${stored.id}", ExistingWorkPolicy.REPLACE, request)
        } catch (e: Throwable) {
            // The other schedulers still fire.
            Logger.tag("ReminderSender").log("WorkManager unavailable: $e")
        }

        try {
            // The push path: the reminder's time is uploaded so that FCM can wake the app too.
            AlarmScheduler.scheduleAlarm(context, stored)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The broadcast AlarmManager sends for [reminder] (one PendingIntent per reminder id). */
    fun alarmIntent(context: Context, reminder: ReminderData): PendingIntent {
        val intent = Intent(context, ReminderReceiver::class.java).apply {
            action = "androidx.utils.reminder.ALARM_${reminder.id}"
            putExtra("reminderData", reminder.copy(reminderSource = SOURCE_ALARM).toJson())
        }
        return PendingIntent.getBroadcast(
            context, reminder.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** The first time after [now] on the repeat grid `from + k * interval`. */
    fun nextTime(from: Long, interval: Long, now: Long): Long {
        if (interval <= 0) return now
        if (from > now) return from
        val steps = (now - from) / interval + 1
        return from + steps * interval
    }
}
