/*
 * Builds and refreshes the ongoing speed notification for a location-tracking service. The
 * builders, the NotificationManager and the PendingIntents are created on first request and cached
 * in the fields, so later calls reuse them; creating a builder also registers its low-importance
 * channel. showSpeedNotification gets the foreground builder, has updateNotificationViews fill
 * compact and expanded RemoteViews from LocationRepository.currentSession and the chosen unit,
 * then posts it under a fixed id that cancelAllNotifications also clears. Layouts are chosen by
 * Android version (before S or not) and by whether the current locale is right-to-left.
 */
package notification

import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import app.locale.Languages
import app.location2.LocationRepository
import app.simulation.formatSpeed
import app.simulation.toKmh
import app.simulation.toDistanceString
import app.locale.isRtlLanguage
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.EmptyActivity
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.map.receiver.StopMoveBroadcastReceiver
import common.AppSettings
import androidx.core.app.NotificationCompat
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import kotlin.math.roundToInt

class NotificationHelper {

    /**
     * Cached by the first getNotificationManager call; until then cancelAllNotifications has
     * nothing to cancel with.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Filled on the first getForegroundNotification call and returned as-is afterwards, so its
     * channel, icon and content intent come from that first call.
     */
    var foregroundNotification: NotificationCompat.Builder? = null
    var defaultNotification: NotificationCompat.Builder? = null
    var stopPendingIntent: PendingIntent? = null
    var contentPendingIntent: PendingIntent? = null

    /**
     * Cancels the id posted by showSpeedNotification plus one other fixed id; a failure is logged
     * through AppLog when an application instance exists instead of propagating.
     */
    fun cancelAllNotifications() {
        try {
            notificationManager?.cancel(2131952371)
            notificationManager?.cancel(2131952372)
        } catch (e: Exception) {
            val message = "cancelAllNotification $e"
            AppHolder.application?.let { AppLog.log(it, message) }
        }
    }

    /**
     * Created once and shared by the stop button of both layouts: an immutable broadcast with
     * action "Stop" to StopMoveBroadcastReceiver, restricted to this app's package.
     */
    fun getStopPendingIntent(service: Service): PendingIntent {
        if (stopPendingIntent == null) {
            stopPendingIntent = PendingIntent.getBroadcast(
                service,
                1,
                Intent(service, StopMoveBroadcastReceiver::class.java).apply {
                    action = "Stop"
                    setPackage(service.packageName)
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        return stopPendingIntent!!
    }

    /**
     * On the first call both the builder and its "DefaultChannelId" channel are made; the channel
     * is registered only if a NotificationManager is obtained.
     */
    fun getDefaultNotification(context: Context): NotificationCompat.Builder {
        if (defaultNotification == null) {
            defaultNotification = NotificationCompat.Builder(context, "DefaultChannelId").apply {
                // -1 is NotificationCompat.PRIORITY_LOW, the pre-channel counterpart of the
                // channel's IMPORTANCE_LOW.
                setPriority(-1)
                setOngoing(true)
                setShowWhen(true)
                setOnlyAlertOnce(true)
                setSound(null)
                setWhen(System.currentTimeMillis())
            }

            // Registering a channel whose id already exists leaves the system's existing channel
            // in place, so repeating this is harmless.
            NotificationChannel(
                "DefaultChannelId",
                "Speedometer default channel",
                NotificationManager.IMPORTANCE_LOW
            ).also {
                getNotificationManager(context)?.createNotificationChannel(it)
            }
        }
        return defaultNotification!!
    }

    /**
     * Looks the service up once and reuses it; after a successful first call the result is
     * non-null.
     */
    fun getNotificationManager(context: Context): NotificationManager? {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
        }
        return notificationManager
    }

    /**
     * Builds the "MapLocationService" builder once; it is grouped under "SpeedNotification", is
     * ongoing and silent on updates, and opens EmptyActivity when tapped.
     */
    fun getForegroundNotification(service: Service): NotificationCompat.Builder {
        if (foregroundNotification == null) {
            NotificationCompat.Builder(service, "MapLocationService").apply {
                setSmallIcon(2131166033)
                setPriority(-1)
                setOngoing(true)
                setShowWhen(true)
                setOnlyAlertOnce(true)
                setSound(null)
                // The content intent is cached too, so every build of this builder shares one
                // PendingIntent.
                if (contentPendingIntent == null) {
                    contentPendingIntent = PendingIntent.getActivity(
                        service,
                        0,
                        Intent(service, EmptyActivity::class.java).apply {
                            setPackage(service.packageName)
                        },
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                setContentIntent(contentPendingIntent!!)
                setWhen(System.currentTimeMillis())
                setGroup("SpeedNotification")
                // 1 is NotificationCompat.VISIBILITY_PUBLIC, so the full content shows on the lock
                // screen.
                setVisibility(1)
                // Stored before the channel is registered, so the builder stays cached even if
                // channel creation throws.
                foregroundNotification = this
                NotificationChannel(
                    "MapLocationService",
                    "Speedometer Foreground Service",
                    NotificationManager.IMPORTANCE_LOW
                ).also { getNotificationManager(service)?.createNotificationChannel(it) }
            }
        }
        return foregroundNotification!!
    }

    /**
     * Rebuilds both RemoteViews on every call and attaches them to the given builder; session
     * values are written only while a current session exists, whereas unit labels and the stop
     * button are set regardless.
     */
    fun updateNotificationViews(
        service: Service,
        speedAndDistanceUnit: SpeedAndDistanceUnitEnum,
        notification: NotificationCompat.Builder
    ) {
        // When true, the expanded view is still built but never attached; the compact view serves
        // both states.
        val r = AppSettings.config().compactNotificationOnly

        // Four compact layouts: one pair for versions before Android 12 and one for later, each
        // with a right-to-left variant picked from the current locale.
        val compactRemoteView = if (isPreAndroid12()) {
            if (Languages.currentLocale.isRtlLanguage()) {
                RemoteViews(service.packageName, 2131492872)
            } else {
                RemoteViews(service.packageName, 2131492871)
            }
        } else {
            if (Languages.currentLocale.isRtlLanguage()) {
                RemoteViews(service.packageName, 2131492873)
            } else {
                RemoteViews(service.packageName, 2131492870)
            }
        }

        LocationRepository.currentSession?.let { session ->
            val currentSpeedMeterPerSec = session.currentSpeed
            // Stays 0 if the conversion throws or the unit matches no branch, so the view shows 0
            // instead of failing.
            var speedText = 0
            try {
                // Input is metres per second; for 10 m/s: KMH 36, KNOT 36/1.852 = 19.44 rounded to
                // 19, MPH 36*0.62 = 22.32 rounded to 22.
                when (speedAndDistanceUnit) {
                    SpeedAndDistanceUnitEnum.KNOT -> speedText =
                        (currentSpeedMeterPerSec * 3.6f / 1.852f).roundToInt()

                    SpeedAndDistanceUnitEnum.KMH -> speedText =
                        (currentSpeedMeterPerSec * 3.6f).roundToInt()

                    SpeedAndDistanceUnitEnum.MPH -> speedText =
                        ((currentSpeedMeterPerSec * 3.6f) * 0.62f).roundToInt()
                }
            } catch (e: Exception) {

            }
            compactRemoteView.setTextViewText(2131296584, speedText.toString())
            compactRemoteView.setTextViewText(2131296582, service.getString(2131951816))
            compactRemoteView.setTextViewText(
                2131296674,
                speedAndDistanceUnit.toDistanceString(session.distance)
            )
            compactRemoteView.setTextViewText(2131296671, service.getString(2131952205))
        }
        // Unit labels do not depend on the session, so they are written even with no active
        // session, when the value fields are left unset.
        compactRemoteView.setTextViewText(2131296673, speedAndDistanceUnit.distanceUnit)
        compactRemoteView.setTextViewText(2131296583, speedAndDistanceUnit.speedUnit)
        compactRemoteView.setOnClickPendingIntent(2131296554, getStopPendingIntent(service))

        // Same four-way choice as the compact view, using the expanded layouts.
        val expandedRemoteView = if (isPreAndroid12()) {
            if (Languages.currentLocale.isRtlLanguage()) {
                RemoteViews(service.packageName, 2131492868)
            } else {
                RemoteViews(service.packageName, 2131492867)
            }
        } else {
            if (Languages.currentLocale.isRtlLanguage()) {
                RemoteViews(service.packageName, 2131492869)
            } else {
                RemoteViews(service.packageName, 2131492866)
            }
        }

        // Here speed comes from toKmh instead of the inline when block used for the compact view,
        // and average and max speed are added via formatSpeed.
        LocationRepository.currentSession?.let { session ->
            if (isPreAndroid12()) {
                expandedRemoteView.setTextViewText(
                    2131297362,
                    service.getString(2131951667)
                )
            }
            val currentSpeedMeterPerSec = session.currentSpeed
            var speedIntValue = 0
            try {
                speedIntValue = toKmh(speedAndDistanceUnit, currentSpeedMeterPerSec).roundToInt()
            } catch (e: Exception) {

            }
            expandedRemoteView.setTextViewText(2131296584, speedIntValue.toString())
            expandedRemoteView.setTextViewText(2131296582, service.getString(2131951816))
            expandedRemoteView.setTextViewText(
                2131296674,
                speedAndDistanceUnit.toDistanceString(session.distance)
            )
            expandedRemoteView.setTextViewText(2131296671, service.getString(2131952205))
            expandedRemoteView.setTextViewText(
                2131296432,
                formatSpeed(speedAndDistanceUnit, session.averageSpeed)
            )
            expandedRemoteView.setTextViewText(2131296437, service.getString(2131952204))
            expandedRemoteView.setTextViewText(
                2131296940,
                formatSpeed(speedAndDistanceUnit, session.maxSpeed)
            )
            expandedRemoteView.setTextViewText(2131296938, service.getString(2131952206))
        }
        expandedRemoteView.setTextViewText(2131296673, speedAndDistanceUnit.distanceUnit)
        // The speed unit is written to three separate label views of the expanded layout.
        expandedRemoteView.setTextViewText(2131296439, speedAndDistanceUnit.speedUnit)
        expandedRemoteView.setTextViewText(2131296939, speedAndDistanceUnit.speedUnit)
        expandedRemoteView.setTextViewText(2131296583, speedAndDistanceUnit.speedUnit)
        expandedRemoteView.setOnClickPendingIntent(2131296554, getStopPendingIntent(service))
        // Compact-only mode or a pre-12 device shows the compact view collapsed and expanded; only
        // Android 12+ without compact-only mode expands to the expanded view. From 12 on,
        // DecoratedCustomViewStyle lets the system draw its standard frame around the custom
        // views.
        if (r) {
            if (isPreAndroid12()) {
                notification.setCustomContentView(compactRemoteView)
                notification.setCustomBigContentView(compactRemoteView)
            } else {
                notification.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                notification.setCustomContentView(compactRemoteView)
                notification.setCustomBigContentView(compactRemoteView)
            }
        } else {
            if (isPreAndroid12()) {
                notification.setCustomContentView(compactRemoteView)
                notification.setCustomBigContentView(compactRemoteView)
            } else {
                notification.setCustomContentView(compactRemoteView)
                notification.setCustomBigContentView(expandedRemoteView)
                notification.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
        }
    }

    /**
     * Does nothing while the speed-notification setting is off; any exception while building or
     * posting is swallowed, so a failed update leaves the previously posted notification
     * unchanged.
     */
    fun showSpeedNotification(
        service: Service,
        speedAndDistanceUnit: SpeedAndDistanceUnitEnum
    ) {
        if (AppSettings.current.speedNotificationEnabled) {
            try {
                val notification = getForegroundNotification(service)
                updateNotificationViews(service, speedAndDistanceUnit, notification)
                getNotificationManager(service)?.apply {
                    // Posting under the same id replaces the earlier notification, and
                    // setOnlyAlertOnce keeps these repeated updates silent.
                    notify(2131952371, notification.build())
                }
            } catch (e: Exception) {

            }
        }
    }

    companion object {
        /**
         * True below API 31 (Android 12, S), the versions that get the pre-12 layouts and no
         * DecoratedCustomViewStyle.
         */
        @JvmStatic
        fun isPreAndroid12() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    }
}
