/*
 * Acts as the WorkManager counterpart of the job service: it decodes the "reminderData" input
 * string and broadcasts it to ReminderReceiver with its source set to "WorkManager".
 */
package androidx.utils.reminder.workmanager

import android.content.Context
import android.content.Intent
import androidx.utils.reminder.ReminderReceiver
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.diagnostics.AppLog as AppLogger
import reminder.ReminderData

class ReminderWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Missing input fails the work before anything is decoded or sent.
        val reminderJson = inputData.getString("reminderData") ?: return Result.failure()
        val reminder = ReminderData().apply { fromJson(reminderJson) }

        try {
            AppLogger.getInstance().write("ReminderWorker: Sending broadcast, id=${reminder.id}")
            val intent = Intent(context, ReminderReceiver::class.java).apply {
                putExtra("reminderData", reminder.copy(
                    reminderSource  = "WorkManager")
                    .toJson())
            }
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed log write or broadcast is reported as a failure, whereas the job service
            // only prints the error.
            return Result.failure()
        }

        return Result.success()
    }
}
