/*
 * Sets AppHolder.sending, suspends in sendFeedback with an empty third argument and false, then
 * finishes the activity.
 */
package app.ui.handlers

import app.diagnostics.AppHolder
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity

suspend fun sendFeedbackCoroutine(activity: FeedbackActivity, message: String) {
    AppHolder.sending = true
    AppHolder.sendFeedback(activity, message, "", false)
    activity.finish()
}
