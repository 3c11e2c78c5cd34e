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
        // After the system stops a job once, every later start on this instance returns false
        // without sending the broadcast.
        if (stopped) {
            return false
        }

        val reminderJson = params.extras.getString("reminderData") ?: return false
        val reminder = ReminderData().apply { fromJson(reminderJson) }

        try {
            AppLogger.getInstance().write("ReminderJobService: Sending broadcast, id=${reminder.id}")
            val intent = Intent(this, ReminderReceiver::class.java).apply {
                // The payload is re-serialised with reminderSource set to "JobScheduler" so the
                // receiver can tell which scheduler fired it.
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
        // Returning true tells the system the job is still running.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        stopped = true
        return false
    }
}
