/*
 * Turns a reminder broadcast into a low-priority notification and records that it was sent.
 * onReceive parses the JSON in the "reminderData" extra on the calling thread, then hands the rest
 * to a main-thread coroutine. That coroutine checks whether notifications may be shown, picks one
 * of four text variants from the "noti_text" preference, builds the notification with a drawn
 * large icon and a tap intent to EmptyActivity, and posts it. The tap PendingIntent is written to
 * the shared PendingIntentHolder before it is attached. Only after posting does it log three
 * analytics events and call ReminderRepeatMessageManager.updateToSetReminderState.
 */
package gps.speedometer.gpsspeedometer.odometer.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import app.analytics.Analytics
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.EmptyActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import app.subscription.PendingIntentHolder
import prefs.PreferenceUtil
import reminder.ReminderData
import app.settings2.AppPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NotifyReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        Logger.tag("NotifyReminderReceiver").info("onReceive: notify reminder")
        val reminderDataString = intent.getStringExtra("reminderData")
        Logger.tag("NotifyReminderReceiver").debug("onReceive: reminderDataString: $reminderDataString")

        // A missing or empty extra ends the call here, so nothing is parsed, posted or sent to
        // analytics.
        if (reminderDataString.isNullOrEmpty()) {
            return
        }

        // Fills a fresh ReminderData from the extra's JSON; its data value later feeds the tap
        // intent and the hour used in the analytics event name.
        val reminderData = ReminderData().apply {
            fromJson(reminderDataString)
        }

        Logger.tag("NotifyReminderReceiver").debug("onReceive: reminderData: $reminderData")

        // MainScope dispatches to the main thread, so this block runs after onReceive has
        // returned, not inline.
        MainScope().launch {
            val nextDateReminderTime = reminderData.data

            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // When notifications are turned off for the app, the coroutine stops before building
            // anything and sends no analytics.
            val areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
            if (!areNotificationsEnabled) {
                Logger.debug("don't have notification permission")
                return@launch
            }

            val hasReceiveReminderNotify = AppPreferences.receiveReminderNotify
            if (hasReceiveReminderNotify) {
                return@launch
            }

            val notiType = PreferenceUtil.getString("noti_text", "2")

            // A null or non-numeric preference value falls back to variant 2; for example "abc"
            // gives 2, while "7" parses to 7 and then takes the else branches below.
            val notiTypeInt = try {
                notiType!!.toInt()
            } catch (e: Exception) {
                2
            }

            // Values 1 to 3 select their own title; every other number, such as 0 or 7, uses the
            // fourth title.
            val contentTitle = when (notiTypeInt) {
                1 -> context.getString(R.string.reminder_notify_title_1, "💪")
                2 -> context.getString(R.string.reminder_notify_title_2, "🙌")
                3 -> context.getString(R.string.reminder_notify_title_3, "🎉")
                else -> context.getString(R.string.reminder_notify_title_4, "🚀")
            }

            val contentText = when (notiTypeInt) {
                1 -> context.getString(R.string.reminder_notify_content_1, "", "\uD83C\uDFCE\uFE0F\uD83D\uDCA5")
                2 -> context.getString(R.string.reminder_notify_content_2, "", "🚘✨")
                3 -> context.getString(R.string.reminder_notify_content_3, "", "🚗💨")
                else -> context.getString(R.string.reminder_notify_content_4, "\u26A1\uFE0F")
            }


            val reminderNotificationManager =
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

            val notificationBuilder =
                NotificationCompat.Builder(context, REMINDER_NOTIFICATION_CHANNEL_ID).apply {
                    setSmallIcon(R.drawable.reminder_noti_icon)
                    setAutoCancel(true)
                    setPriority(NotificationCompat.PRIORITY_LOW)
                    setWhen(System.currentTimeMillis())
                    setContentTitle(contentTitle)
                    setContentText(contentText)
                    val defaultNotificationLargeIconHeight =
                        context.resources.getDimension(android.R.dimen.notification_large_icon_height)
                            .toInt()
                    val defaultNotificationLargeIconWidth =
                        context.resources.getDimension(android.R.dimen.notification_large_icon_width)
                            .toInt()

                    val defaultIconSize = 20
                    val drawable = ContextCompat.getDrawable(
                        context,
                        gps.speedometer.gpsspeedometer.odometer.R.drawable.red_flash
                    )
                    val bitmap: Bitmap
                    // Both system large-icon dimensions must exceed 20 px for the bitmap to take
                    // that size; for example 64 by 64 gives a 64 by 64 bitmap, otherwise the
                    // drawable's own intrinsic size is used.
                    if (defaultNotificationLargeIconHeight > defaultIconSize && defaultNotificationLargeIconWidth > defaultIconSize) {
                        bitmap = createBitmap(
                            defaultNotificationLargeIconWidth,
                            defaultNotificationLargeIconHeight
                        )
                    } else {
                        bitmap = createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight)
                    }

                    val canvas = Canvas(bitmap)
                    // Apply the Drawable on the Canvas of the Bitmap
                    drawable!!.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)

                    setLargeIcon(bitmap)

                    // BigTextStyle lets the expanded notification show the whole content text
                    // instead of one truncated line.
                    setStyle(NotificationCompat.BigTextStyle().bigText(contentText))

                    // The PendingIntent is rebuilt for each reminder, so it carries the current
                    // reminder's extras.
                    run {
                        val intent = Intent(context, EmptyActivity::class.java)
                        intent.setPackage(context.packageName)
                        intent.putExtra("from_noti", true)
                        intent.putExtra("extra_data", nextDateReminderTime)
                        intent.putExtra("extra_data_index", notiTypeInt)
                        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching
                        // PendingIntent has its extras replaced rather than a second one being
                        // created; FLAG_IMMUTABLE stops whoever fires it from altering the intent.
                        val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        PendingIntentHolder.pendingIntent =
                            PendingIntent.getActivity(context, 0, intent, flag)
                    }
                    setContentIntent(PendingIntentHolder.pendingIntent!!)
                }

            // Creating a channel whose ID already exists does not add a second one, so repeating
            // this for each reminder leaves a single channel.
            reminderNotificationManager.createNotificationChannel(
                NotificationChannel(
                    REMINDER_NOTIFICATION_CHANNEL_ID,
                    "Speedometer reminder channel",
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            // The fixed ID means each new reminder replaces the one still showing instead of
            // stacking.
            reminderNotificationManager.notify(
                REMINDER_NOTIFICATION_ID,
                notificationBuilder.build()
            )

            // A data value that is not an integer counts as hour 8. The "ha" pattern gives the
            // 12-hour number and marker, so "20" becomes "8PM", lowercased to "8pm", giving the
            // event noti_send_8pm; hour 0 gives noti_send_12am.
            val hour = nextDateReminderTime.toIntOrNull() ?: 8
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, 0)
            val hourText =
                SimpleDateFormat("ha", Locale.ENGLISH).format(calendar.time).lowercase(Locale.ENGLISH)
            Analytics.logEvent("notification", "noti_send_$hourText")
            Analytics.logEvent("notification", "noti_send_text$notiTypeInt")
            Analytics.logEvent("notification", "noti_send")
            // Reached only when a notification was actually posted.
            gps.speedometer.gpsspeedometer.odometer.util.reminder.ReminderRepeatMessageManager.updateToSetReminderState()
        }
    }

    companion object {
        /**
         * The builder and the created channel must use this same ID.
         */
        private const val REMINDER_NOTIFICATION_CHANNEL_ID = "speedometer_reminder_channel"
        private const val REMINDER_NOTIFICATION_ID = 102
    }
}
