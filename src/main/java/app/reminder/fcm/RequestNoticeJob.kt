/*
 * Starts sending delayed messages through FcmSender once the feature is allowed and a token is
 * available. run checks the fcm_on switch unless forced, then either uses the stored token or asks
 * Firebase for one and passes the result to FcmTokenCompleteListener. RequestNoticeSender stores a
 * given token before sending.
 */
package app.reminder.fcm

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prefs.PreferenceUtil

/**
 * 构造通知发送
 */
class RequestNoticeJob(private val context: Context) {

    class RequestNoticeSender(
        private val label: String,
        private val context: Context
    ) {
        suspend fun send() {
            // The token is saved first, so later runs take the stored-token path.
            FCMDataManager.saveCurrentToken(label)
            FcmSender.sendDelayMessages(context, label)
        }

        /** Runs [send] in [scope] (the token listener is Java). */
        fun start(scope: CoroutineScope): Job = scope.launch { send() }
    }

    suspend fun run(scope: CoroutineScope) {
        // 未强制开启时，检查 fcm_on 开关
        if (!FCMDataManager.forceEnabled) {
            // -1 means the switch is not yet loaded; the preference is read once, cached, and
            // counts as off when absent.
            if (FcmSender.status == -1) {
                FcmSender.status = PreferenceUtil.getIntPreference(context, null, "fcm_on", 0)
            }

            if (FcmSender.status != 1) {
                return
            }
        }

        val token = FcmPrefs.currentToken
        if (token.isEmpty()) {
            val firebaseMessaging = synchronized(FirebaseMessaging::class.java) {
                val firebaseApp = FirebaseApp.getInstance()
                FirebaseMessaging.getInstance(firebaseApp)
            }
            val task = firebaseMessaging.token
            task.addOnCompleteListener(FcmTokenCompleteListener(scope, context))
        } else {
            FcmSender.sendDelayMessages(context, token)
        }
    }
}
