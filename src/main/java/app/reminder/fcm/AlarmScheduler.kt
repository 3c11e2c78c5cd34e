/*
 * Records reminders as pending alarm messages in FCMDataManager, then runs a RequestNoticeJob on
 * the IO dispatcher. Both the single and the batch form add their entries before starting the job,
 * so the job runs after the list is updated. Reminders whose id is -1 are never added.
 */
package app.reminder.fcm

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import reminder.ReminderData

/**
 *
 * 闹钟管理
 *
 */
object AlarmScheduler {
    suspend fun scheduleAlarm(context: Context, reminder: ReminderData) {
        // An id of -1 returns at once: nothing is added and no job runs.
        if (reminder.id == -1){
            return
        }
        // 添加到当前通知列表
        FCMDataManager.addNotification(
            FcmMessage(
                id = reminder.id,
                pushTime = reminder.nextArriveTime,
                action = "alarm_fcm"
            )
        )
        
        withContext(Dispatchers.IO) {
            // The job gets its own scope built from a new SupervisorJob rather than the caller's
            // scope.
            RequestNoticeJob(context = context).run(CoroutineScope(SupervisorJob() + Dispatchers.IO))
        }
    }
    
    /**
     * 批量添加/更新
     */
    suspend fun scheduleAlarms(c: Context, reminders: List<ReminderData>) {
        // 添加到当前通知列表
        reminders.forEach {
            // An id of -1 marks a message with no id; that reminder is skipped and the rest are
            // still added.
            if (it.id == -1){
                return@forEach
            }
            FCMDataManager.addNotification(
                FcmMessage(
                    id = it.id,
                    pushTime = it.nextArriveTime,
                    action = "alarm_fcm"
                )
            )
        }
        
        // The job runs once, after all reminders are added, not once per reminder.
        withContext(Dispatchers.IO) {
            RequestNoticeJob(context = c).run(CoroutineScope(SupervisorJob() + Dispatchers.IO))
        }
    }
}
