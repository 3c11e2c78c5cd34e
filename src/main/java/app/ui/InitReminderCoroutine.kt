/*
 * Schedules the repeating reminder for NotifyReminderReceiver at REMINDER_INTERVAL_MS. It then
 * configures FcmSender's shared fields (host from ServerSettings, status 1, encryptor, listener),
 * forces FCMDataManager on, and subscribes to the day-change topic.
 */
package app.ui

import app.reminder.fcm.FCMDataManager
import app.reminder.fcm.FcmSender
import app.serializers.PayloadEncryptor
import com.google.firebase.messaging.FirebaseMessaging
import android.app.Application
import app.network.ServerSettings
import gps.speedometer.gpsspeedometer.odometer.util.reminder.ReminderRepeatMessageManager
import gps.speedometer.gpsspeedometer.odometer.utils.NotifyReminderReceiver
import reminder.ReminderSender

internal suspend fun initReminder(application: Application) {
    ReminderSender.scheduleReminder(
        application,
        NotifyReminderReceiver::class.java,
        ReminderRepeatMessageManager.REMINDER_INTERVAL_MS
    )

    // Both objects are built once per call and shared only through FcmSender's static fields.
    val payloadEncryptor = PayloadEncryptor(application, 1)
    val fCMDataListener = FcmDataListener(application, 0)
    FCMDataManager.forceEnabled = true
    FcmSender.host = ServerSettings.pushBaseUrl(application)
    FcmSender.status = 1
    FcmSender.encryptor = payloadEncryptor
    FcmSender.listener = fCMDataListener

    FirebaseMessaging.getInstance().subscribeToTopic("androidx.utils.reminder.fcm_daychange")
}
