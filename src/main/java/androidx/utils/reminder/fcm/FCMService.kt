/*
 * Receives Firebase Cloud Messaging callbacks and moves their work onto a coroutine scope owned by
 * the service. The data map of an incoming message is checked for a numeric id, which is wrapped
 * in an FcmMessage and passed, with this service, to NoticeReceivedAction. A refreshed token is
 * handed to FCMDataManager.saveCurrentToken.
 */
package androidx.utils.reminder.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.reminder.fcm.FCMDataManager
import app.reminder.fcm.FcmMessage
import app.reminder.fcm.NoticeReceivedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FCMService : FirebaseMessagingService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later messages and token
     * updates still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onMessageReceived(remoteMsg: RemoteMessage) {
        Log.d("FCMService", "onMessageReceived called, remoteMsg:$remoteMsg")

        // FCM필터링
        scope.launch {
            val data = remoteMsg.data
            Log.e("FCMService", "onMessageReceived: $data" )
            if (data.isNotEmpty() && data.containsKey("id")) {
                // An id of "12" becomes 12, while a missing or non-numeric value such as "abc"
                // gives null and the message is skipped.
                val id = data["id"]?.toIntOrNull()
                if (id != null){
                    try {
                        // 수신확인
                        withContext(Dispatchers.Default) {
                            NoticeReceivedAction(listOf(FcmMessage(id = id)), this@FCMService)()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }.start()
    }

    override fun onNewToken(newToken: String) {
        scope.launch {
            FCMDataManager.saveCurrentToken(newToken)
        }.start()
    }

    companion object {

        const val defaultId = 0

    }

}
