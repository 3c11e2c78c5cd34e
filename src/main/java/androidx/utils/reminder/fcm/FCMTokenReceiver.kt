/*
 * Saves a refreshed messaging token that arrives by broadcast. goAsync keeps the receiver alive
 * while a background coroutine writes the token to TokenStore within five seconds, and the pending
 * result is always finished.
 */
package androidx.utils.reminder.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.reminder.fcm.FCMDataManager

class FCMTokenReceiver : BroadcastReceiver() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent) {
        val newToken = intent.getStringExtra("fcm_new_token") ?: return
        if (newToken.isEmpty()) return
        // runCatching turns any failure from goAsync into null, so the save still runs and there
        // is nothing to finish.
        val pending = runCatching { goAsync() }.getOrNull()
        scope.launch {
            try {
                withTimeout(5_000) { FCMDataManager.saveCurrentToken(newToken) }
            } catch (e: Throwable) {
                // Saving the token is best effort; failures are ignored
            } finally {
                runCatching { pending?.finish() }
            }
        }
    }
}
