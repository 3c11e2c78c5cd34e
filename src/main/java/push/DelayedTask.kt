/*
 * Runs one delayed action chosen by type: finishing a service request that took too long, showing
 * a message, moving state to 2, or hiding a view.
 */
package push

import android.util.Log
import app.ui.handlers.BaseIapActivity
import choco.ChocoHost
import common.MessageDisplay
import state.StateHolder

class DelayedTask(val target: Any, val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            0 -> {
                val request = target as ServiceBinding.Request
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.")
                request.taskSource.d(null)
            }
            1 -> MessageDisplay.show((target as BaseIapActivity), 2131952601)
            2 -> (target as StateHolder).updateState(2)
            else -> {
                val host = target as ChocoHost
                // The view is hidden only when infinite duration is disabled, so an indefinite
                // display stays up.
                if (!host.choco.getEnableInfiniteDuration()) {
                    host.choco.hide(false)
                }
            }
        }
    }
}
