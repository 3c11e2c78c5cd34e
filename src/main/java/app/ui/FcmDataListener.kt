package app.ui

import android.app.Application
import listener.FcmListener
import logging.Logger

/** Logs the push server's reply to a reminder upload ([kind] tells the caller; 0 = reminders). */
class FcmDataListener(val application: Application, val kind: Int) : FcmListener {
    override fun invoke(response: String): Any? {
        Logger.tag("FCMSender").log("push server reply ($kind): $response")
        return null
    }
}
