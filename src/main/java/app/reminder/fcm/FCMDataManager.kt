/*
 * Keeps the pending notification list and the token in FcmPrefs, and reports whether that list
 * differs from the one last sent. addNotification merges one message into the stored JSON text.
 * getActiveNotifications reads back only messages whose pushTime is still in the future.
 * hasChanged compares that result with FcmPrefs.lastNotificationData, which SaveLastSendDataJob
 * writes. Prefs reads and writes run on Dispatchers.IO.
 */
package app.reminder.fcm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * FCM数据管理器
 * 提供标准化的数据读取和管理接口
 */
object FCMDataManager {

    /**
     * When true, RequestNoticeJob.run skips the fcm_on check and never reads FcmSender.status.
     */
    var forceEnabled = false 

    suspend fun getActiveNotifications(): List<FcmMessage> {
        val notifications = withContext(Dispatchers.IO) {
            FcmMessageJson.parseMessages(FcmPrefs.currentNotificationData)
        }
        val now = System.currentTimeMillis()
        return notifications.filter {
            it.pushTime > now
        }
    }

    /**
     * Returns true only when future notifications exist and they differ from the last sent ones in
     * count or in pushTime at the same index. Order matters: future times [a, b] against last [b,
     * a] return true at index 0.
     */
    suspend fun hasChanged(): Boolean {
        val currentData = getActiveNotifications()
        // With nothing pending there is nothing to send, so this never reports a change.
        if (currentData.isEmpty()) {
            return false
        }

        val lastSendData = FcmPrefs.lastNotificationData
        val lastList = if (lastSendData.isEmpty()) emptyList() else FcmMessageJson.parseMessages(lastSendData)
        val now = System.currentTimeMillis()
        val lastData = lastList.filter {
            it.pushTime > now
        }

        if (lastData.isEmpty()) {
            return true
        }

        // 比较数据数量
        if (currentData.size != lastData.size) {
            return true
        }

        // 比较具体内容
        for (index in currentData.indices) {
            val current = currentData[index]
            val last = lastData.getOrNull(index)
            if (current.pushTime != last?.pushTime) {
                return true
            }
        }

        return false
    }

    suspend fun saveCurrentToken(token: String?) {
        if (token.isNullOrEmpty()) {
            return
        }

        withContext(Dispatchers.IO) {
            FcmPrefs.currentToken = token
        }
    }

    suspend fun addNotification(notification: FcmMessage) {
        val currentList = withContext(Dispatchers.IO) {
            FcmMessageJson.parseMessages(FcmPrefs.currentNotificationData)
        }

        val resultList = mutableListOf<FcmMessage>()
        resultList.addAll(currentList.filter {
            it.pushTime > System.currentTimeMillis()
        }.filter {
            // Drops any stored copy with the same id, so adding a message again replaces it at the
            // end of the list.
            it.id != notification.id
        })

        // 添加新通知
        if (notification.pushTime > System.currentTimeMillis()) {
            resultList.add(notification)
        }

        // An empty result leaves the stored text untouched, so expired entries can stay there;
        // readers filter them by time.
        if (resultList.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                // 序列化为 JSON 字符串后保存
                val array = JSONArray()
                for (message in resultList) {
                    val json = JSONObject()
                    json.put("id", message.id)
                    json.put("status", message.status)
                    json.put("action", message.action)
                    json.put("pushtime", message.pushTime)
                    array.put(JSONObject(json.toString()))
                }
                FcmPrefs.currentNotificationData = array.toString()
            }
        }
    }
}
