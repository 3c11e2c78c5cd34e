/*
 * Keeps a permanent shortcut notification in the status bar through its own foreground service.
 * Both onCreate and onStartCommand create a silent channel and call startForeground with id 1111,
 * and exceptions from either step are logged and swallowed. The notification uses custom
 * RemoteViews: a collapsed layout, plus an expanded one on Android 12+. Each layout has four tap
 * targets whose PendingIntents open BridgeActivity with an "extra_bridge_action" value from 0 to
 * 3. Callers start the service through an idle handler installed on their own message queue and
 * stop it with stopService. Resources are wrapped with the app's current locale, so the labels
 * follow the in-app language.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.widget.RemoteViews
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.BridgeActivity
import kotlin.random.Random
import app.locale.Languages
import app.locale.LocaleHelper
import app.locale.LocaleUtils
import logging.Logger
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import notification.NotificationStarter

class NotificationBarService : Service() {

    companion object {
        /**
         * The action value sent by the two "Act" tap targets; the other targets send 1, 2 and 3.
         */
        const val DEFAULT_ACTION = 0

        /** Id of the permanent notification posted by startForeground. */
        @JvmField
        val notificationId = 1111

        /** Starts the permanent shortcut notification once the caller's main thread is idle. */
        @JvmStatic
        fun start(activity: Activity) = IdleHandlerInstaller.installIdleHandler(activity)

        /** Removes the permanent notification (the notification-bar setting turned off). */
        @JvmStatic
        fun stop(context: Context) = context.stopService(Intent(context, NotificationBarService::class.java))
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("NotificationBarService onCreate")
        startForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs on every create and every start command, so the channel is created again each time and
     * the same notification id is re-posted.
     */
    fun startForegroundNotification() {
        val channelId = "notificationBar"
        @Suppress("NewApi")
        val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT).apply {
            enableVibration(false)
            enableLights(false)
            // The channel is silent: no vibration, lights or sound.
            setSound(null, null)
        }

        try {
            NotificationManagerCompat.from(this).createNotificationChannel(channel)
            Logger.log("Successfully initialized notification channel")
        } catch (e: Exception) {
        }
        try {
            Logger.log("NotificationBarService startForeground")
            val notification = buildNotification(this)
            // API 34+ declares the special-use type. On API 29–33 the typed overload is called
            // with 0, and below 29, where that overload does not exist, the two-argument form is
            // used.
            val fgsType = if (Build.VERSION.SDK_INT >= 34) ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE else 0
            when {
                Build.VERSION.SDK_INT >= 29 -> startForeground(1111, notification, fgsType)
                else -> startForeground(1111, notification)
            }
        } catch (e: Exception) {
            Logger.log("Show notification failed")
            e.printStackTrace()
        }
    }


    fun buildNotification(service: NotificationBarService): Notification {
        val id = "notificationBar"
        val builder = NotificationCompat.Builder(service, id)
        builder.setSmallIcon(R.drawable.small_notification)

        builder.setPriority(1)
        // An ongoing notification cannot be swiped away by the user while the service runs.
        builder.setOngoing(true)

        val notificationName = "NotificationBar"
        builder.setGroup(notificationName)
        builder.setVisibility(1)

        // Android 12+ gets the decorated style with separate collapsed and expanded views; older
        // versions show only the collapsed layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(
                NotificationCompat.DecoratedCustomViewStyle()
            )

            builder.setCustomContentView(buildRemoteViews(service, R.layout.notification_first_kind_collapsed_layout))
            builder.setCustomBigContentView( buildRemoteViews(service, R.layout.notification_first_kind_expanded_layout))
        } else {
            builder.setCustomContentView(buildRemoteViews(service, R.layout.notification_first_kind_collapsed_layout))
        }

        return builder.build()
    }

    /**
     * The collapsed and expanded layouts both use this builder. Targets missing from a given
     * layout simply have no effect there. Each group of setup calls sits in its own try, so a
     * failure in one group does not skip the rest.
     */
    fun buildRemoteViews(service: NotificationBarService, layout: Int): RemoteViews {
        val remoteViews = RemoteViews(service.packageName, layout)
        try {
            if (Build.VERSION.SDK_INT <= 27) {
                remoteViews.setInt(R.id.layoutBg, "setBackgroundColor", -1)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            remoteViews.setTextViewText(R.id.cycling1Txt, service.getString(R.string.sr_walking))
            remoteViews.setTextViewText(R.id.cycling2Txt, service.getString(R.string.sr_biking))
            remoteViews.setTextViewText(R.id.cycling3Txt, service.getString(R.string.all_cycling))
            remoteViews.setTextViewText(R.id.cycling4Txt, service.getString(R.string.all_activities))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        remoteViews.setTextViewText(R.id.clickNotificationTxt, service.getString(R.string.click_notification))
        try {
            // Clears any click on the root, so only the four inner targets respond.
            remoteViews.setOnClickPendingIntent(R.id.layoutRoot, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Collapsed targets use codes 0–3 and expanded targets use codes 4–7, with the same
        // actions 0–3 in each. Distinct codes keep the eight PendingIntents from replacing one
        // another.
        remoteViews.setOnClickPendingIntent(
            R.id.layoutCollapsedAct, createActionIntent(
                this, 0, DEFAULT_ACTION
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.layoutCollapsedBike, createActionIntent(
                this, 1, 1
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.layoutCollapsedRun, createActionIntent(
                this, 2, 2
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.layoutCollapsedTracks, createActionIntent(
                this, 3, 3
            )
        )
        try {
            remoteViews.setOnClickPendingIntent(
                R.id.layoutExpandedAct, createActionIntent(
                    this, 4, DEFAULT_ACTION
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.layoutExpandedBike, createActionIntent(
                    this, 5, 1
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.layoutExpandedRun, createActionIntent(
                    this, 6, 2
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.layoutExpandedTracks, createActionIntent(
                    this, 7, 3
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return remoteViews
    }


    /**
     * The request code is offset by 1893, so expanded Bike (code 5, action 1) gets request code
     * 1898. The random action makes each Intent unequal to earlier ones. FLAG_UPDATE_CURRENT
     * replaces the extras of a matching PendingIntent, and FLAG_IMMUTABLE is required on API 31+.
     */
    fun createActionIntent(service: NotificationBarService, code: Int, action: Int): PendingIntent {
        val intent = Intent(service, BridgeActivity::class.java)
        intent.`package` = service.packageName
        intent.putExtra("extra_bridge_action", action)
        intent.action = Random.nextInt().toString()
        intent.setPackage(packageName)
        val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(service, code + 1893, intent, flag)
    }


    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Unlike MapLocationService, this service stops itself when the task is removed, which takes
     * down the notification.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("NotificationBarService onDestroy")

    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the app's chosen locale, so getString in this service
        // returns localized labels.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Reapplies Languages.currentLocale on every call, so a language change is picked up the
        // next time the notification is built.
        LocaleUtils.applyLocale(resources, Languages.currentLocale)
        return resources
    }

    object IdleHandlerInstaller {
        @JvmStatic
        fun installIdleHandler(activity: Activity) {
            // Uses the calling thread's queue; the queue invokes the NotificationStarter once it
            // has no pending messages.
            Looper.myQueue().addIdleHandler(NotificationStarter(activity))
        }
    }
}
