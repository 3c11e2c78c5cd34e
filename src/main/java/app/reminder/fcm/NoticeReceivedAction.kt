/*
 * Turns received push notices into reminder broadcasts. It loads the stored reminders from
 * ReminderPrefs, matches each notice to one by id, and sends each match that is not canceled to
 * ReminderReceiver as JSON with reminderSource set to "FCM". Each broadcast is sent on the main
 * thread. A failure in one is printed and does not stop the rest.
 */
package app.reminder.fcm

import android.content.Intent
import androidx.utils.reminder.ReminderReceiver
import androidx.utils.reminder.fcm.FCMService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reminder.ReminderPrefs
import reminder.parseList
import logging.Logger

/**
 * Action to handle the FCM notice received event
 */
class NoticeReceivedAction(
    private val notices: List<FcmMessage>,
    private val service: FCMService
) {
    /**
     * Processes the FCM notices and sends reminder broadcasts
     */
    suspend operator fun invoke() {
        // 获取本地存储的reminder数据
        val localReminderStr = ReminderPrefs.instance.reminderData
        val localReminders = parseList(localReminderStr)
    
        //从本地reminders找到id相同的对象
        val matchingReminders = notices.map { notice ->
            localReminders.find { it.id == notice.id }
        }
    
        // 发送广播
        for(reminder in matchingReminders) {
            // Unmatched notices and canceled reminders send nothing.
            if (reminder != null && !reminder.hasCanceled ) {
                // 切换到主线程
                withContext(Dispatchers.Main) {
                    try {
                        Logger.tag("FCMService").log("FCMService: Sending broadcast, id=${reminder.id}")
                        // 准备广播intent
                        val intent = Intent(service, ReminderReceiver::class.java)
                        // 将ReminderData对象转换为Json字符串并添加到intent中
                        intent.putExtra("reminderData", reminder.copy(
                            reminderSource = "FCM"
                        ).toJson())
                        // 发送广播
                        service.sendBroadcast(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
