/*
 * Runs as a JobScheduler job that decodes its extras back into a ReminderData and rebroadcasts it
 * to ReminderReceiver with its source set to "JobScheduler". All the work ends inside onStartJob,
 * so onStopJob only records the flag.
 */
package androidx.utils.reminder.jobscheduler

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import androidx.utils.reminder.ReminderReceiver
import app.diagnostics.AppLog as AppLogger
import reminder.ReminderData

class ReminderJobService : JobService() {

    private var stopped = false

    override fun onStartJob(params: JobParameters): Boolean {
        // Each new start on this instance clears the stop flag left by an earlier stopped job.
        stopped = false
        if (stopped) {
            return false
        }

        // A job scheduled without a "reminderData" string ends at once and sends nothing.
        val reminderJson = params.extras.getString("reminderData") ?: return false
        val reminder = ReminderData().apply { fromJson(reminderJson) }

        try {
            AppLogger.getInstance().write("ReminderJobService: Sending broadcast, id=${reminder.id}")
            val intent = Intent(this, ReminderReceiver::class.java).apply {
                putExtra("reminderData",
                    reminder.copy(
                        reminderSource  = "JobScheduler")
                        .toJson())

            }
            sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        stopped = false
        // Returning false tells the system the work is already done.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        stopped = true
        // Returning false asks the system not to reschedule the job after it is stopped.
        return false
    }
}
