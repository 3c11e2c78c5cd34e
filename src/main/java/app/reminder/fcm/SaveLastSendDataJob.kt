/*
 * Stores the token and the sent notification JSON that hasChanged later compares against.
 */
package app.reminder.fcm

/**
 * 保存最后一次发送数据
 */
class SaveLastSendDataJob(private val token: String, private val lastSendData: String) {

    suspend fun run() {
        FcmPrefs.currentToken = token
        FcmPrefs.lastNotificationData = lastSendData
    }
}
