/*
 * Runs location tracking as a foreground service that is started with an action string and stopped
 * by action, task removal or destruction. The companion helpers build the start intent;
 * onStartCommand puts the service in the foreground with either the speed or the default
 * notification, then processIntent resets the start position, sets the move mode and starts the
 * tracker at most once per instance. onCreate launches collectors on one scope that react to
 * settings, fixes, record state, elapsed time and remote config by refreshing the notification,
 * widgets, tick handler and history check, plus a loop that periodically saves the session.
 * latLngFlow and retryCount are shared between processIntent and LatLngCollector, and
 * handlerHolder between its initializer and LocationStatusCollector. onDestroy stops the tracker
 * and handler thread, resets elapsed time, cancels notifications and then the scope.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.app.Activity
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import compat.ForegroundStarter
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import app.diagnostics.AppHolder
import app.diagnostics.AppLog
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import app.address.HistoryDataChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location2.LocationRepository
import app.location2.LocationTracker2 as LocationTracker
import logging.Logger as LogHelper
import android.Manifest
import android.content.pm.PackageManager
import android.os.StatFs
import app.settings2.saveSession
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import meldebex.MeldeBexUtils
import prefs.PreferenceUtil
import notification.NotificationHelper
import app.settings2.SettingsState
import app.map.tracking.DistanceTickHandler
import app.map.tracking.ThreadHolder

class MapLocationService : Service() {

    /**
     * Every collector launched in onCreate runs in this scope until onDestroy cancels it; the
     * SupervisorJob keeps one failing collector from cancelling the others, and collectors not
     * given Dispatchers.IO run on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Both stay null until onCreate assigns them, so the null-safe calls elsewhere skip their work
     * before that point.
     */
    var notificationHelper: NotificationHelper? = null
    var locationTracker: LocationTracker? = null

    companion object {
        const val START_ID = 0

        /**
         * The mode travels as the enum name under "extra_move_mode" and is parsed back with
         * valueOf in processIntent.
         */
        fun startUpdates(activity: Activity, moveModeEnum: MoveModeEnum) {
            val extras = Bundle().apply {
                putString(
                    "extra_move_mode", moveModeEnum.name
                )
            }
            startServiceAction(activity, "requestLocationUpdates", extras)
        }


        /**
         * Any exception from building or starting the intent is only printed, so a failed start is
         * silent to the caller.
         */
        fun startServiceAction(
            activity: ContextWrapper,
            action: String,
            extras: Bundle? = null,
        ) {
            try {
                val intent = Intent(activity, MapLocationService::class.java).apply {
                    this.action = action
                    // replaceExtras drops any extras already on the intent and keeps only the
                    // given bundle.
                    extras?.let { replaceExtras(it) }
                }
                LogHelper.getInstance()
                    .log("MapLocationService startService - startForegroundService action: $action")
                // A service started this way must call startForeground soon after, which
                // onStartCommand does before it handles the action.
                ContextCompat.startForegroundService(activity, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The thread is started while the service object is constructed, before onCreate, and a
     * handler is attached only when the holder has none yet; if start throws, the handler is left
     * as it was.
     */
    val handlerHolder = ThreadHolder().apply {
        thread = HandlerThread("handler-thread")
        try {
            thread.start()
            if (handler == null) {
                handler = DistanceTickHandler(this, thread.looper)
            }
        } catch (e: Exception) {
            // A handler thread that fails to start is ignored
        }
    }
    /**
     * Holds the session's start position; since a StateFlow does not re-emit an equal value,
     * processIntent and LatLngCollector set it back to null so the same position can be delivered
     * again.
     */
    val latLngFlow = MutableStateFlow<LatLng?>(null)
    /**
     * Starts as null so DefaultNotificationCollector does nothing until the settings collector
     * writes the first real value.
     */
    val enabledFlow = MutableStateFlow<Boolean?>(null)
    /**
     * Counts non-null start positions handled since the last start request; both writers lock on
     * the service because processIntent runs on the main thread and LatLngCollector on IO.
     */
    var retryCount = 0
    /** Set once the tracker of this service instance has been started. */
    var trackerStarted = false

    override fun onCreate() {
        super.onCreate()
        AppHolder.app?.let { AppLog.log(it, "MapLocationService onCreate 服务创建") }
        locationTracker = LocationTracker(applicationContext)
        notificationHelper = NotificationHelper()

        scope.launch {
            AppSettings.settingsFlow.collect(ServiceStateCollector())
        }
        scope.launch {
            enabledFlow.collect(DefaultNotificationCollector())
        }
        scope.launch {
            LocationRepository.locationFlow.collect(LocationUpdateCollector())
        }
        // Position handling and the cache loop run on IO because they check history data and save
        // sessions.
        scope.launch(Dispatchers.IO) {
            latLngFlow.collect(LatLngCollector())
        }
        scope.launch(Dispatchers.IO) {
            updateMapScheduler()
        }
        scope.launch {
            updateMapAndLocation()
        }
        scope.launch {
            LocationRepository.statusFlow.collect(LocationStatusCollector(this@MapLocationService))
        }
        scope.launch {
            (AppSettings.application() as BaseApplication).configState.collect(ApplicationStateCollector(this@MapLocationService))
        }
    }

    override fun onDestroy() {
        AppHolder.app?.let { AppLog.log(it, "MapLocationService onDestroy 服务销毁") }
        locationTracker?.stop()
        handlerHolder.clear()

        // Elapsed time is reset to zero here so observers of the repository do not keep a stale
        // trip time after the service is gone.
        LocationRepository.elapsedTimeFlow.value = 0L
        notificationHelper?.cancelAllNotifications()
        // The scope is cancelled last, after tracker, handler and notifications are released.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Ported from MapLocationService.kt: from API 34 a foreground service cannot post its
        // notification without POST_NOTIFICATIONS, so the service is promoted briefly and then
        // stops instead of tracking.
        if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            notificationHelper?.let {
                try {
                    ForegroundStarter.start(this, it.getDefaultNotification(this).build())
                } catch (e: Exception) {
                    AppHolder.app?.let { app -> AppLog.log(app, ("startForeground ") + e) }
                }
            }
            // Stopping with START_NOT_STICKY keeps the system from recreating the service while
            // the permission is still missing.
            stopSelf()
            return START_NOT_STICKY
        }
        LogHelper.getInstance().log("MapLocationService onStartCommand - starting foreground")
        // Existing notifications are cancelled first so only the one passed to the foreground call
        // remains; if posting throws, the error is logged and the action is still processed.
        notificationHelper?.let {
            val speedUnit = AppSettings.settingsState.speedUnit
            it.cancelAllNotifications()
            val sdkInt = Build.VERSION.SDK_INT
            try {
                if (AppSettings.settingsState.showSpeedometer) {
                    val notification = it.getForegroundNotification(this)
                    it.updateNotificationViews(this, speedUnit, notification)
                    LogHelper.getInstance()
                        .log("LocationNotificationHelper startForeground with speed notification")
                    if (sdkInt >= Build.VERSION_CODES.Q) {
                        ForegroundStarter.start(
                            this,
                            notification.build()
                        )
                    } else {
                        // The notification id is a resource id
                        startForeground(2131952371, notification.build())
                    }
                } else {
                    val notification = it.getDefaultNotification(this)
                    LogHelper.getInstance()
                        .log("LocationNotificationHelper startForeground with default notification")
                    if (sdkInt >= Build.VERSION_CODES.Q) {
                        ForegroundStarter.start(
                            this,
                            notification.build()
                        )
                    } else {
                        startForeground(2131952371, notification.build())
                    }
                }
            } catch (e: Exception) {
                AppHolder.app?.let { app -> AppLog.log(app, ("startForeground ") + e) }
            }
        }
        AppHolder.app?.let { AppLog.log(it, "MapLocationService onStartCommand 服务启动") }
        // When the system restarts the sticky service, the intent can be null; it then matches no
        // action, so the tracker is not started again by this call.
        processIntent(intent)
        return START_STICKY
    }

    /**
     * "requestLocationUpdates" prepares a new trip and starts the tracker, "removeUpdates" stops
     * the service, and any other or null action is ignored.
     */
    private fun processIntent(intent: Intent?) {
        AppHolder.app?.let {
            AppLog.log(
                it,
                "MapLocationService processIntent 处理意图: ${intent?.action}"
            )
        }
        when (intent?.action) {
            "requestLocationUpdates" -> {
                // Resetting the counter and the position together lets the next start position go
                // through the three re-deliveries again.
                synchronized(this) { retryCount = 0 }
                latLngFlow.value = null
                // A missing extra or a name that matches no enum constant both give null, which is
                // then passed to setMoveMode.
                val mode = intent.getStringExtra("extra_move_mode")?.let {
                    try {
                        MoveModeEnum.valueOf(it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }
                LocationRepository.setMoveMode(mode)
                // Ported from MapLocationService.kt's start guard: a repeated start request (a
                // second tap, the main screen coming back) must not register the fix sources and
                // the session collector twice, which would add every fix to the track twice.
                if (!trackerStarted) {
                    trackerStarted = true
                    locationTracker?.start()
                }
            }

            "removeUpdates" -> stopSelf()
            else -> {}
        }
    }

    /**
     * Called when the user removes the app's task, so tracking ends with the task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        AppHolder.app?.let { AppLog.log(it, "MapLocationService onTaskRemoved 任务被移除") }
        stopSelf()
    }

    /**
     * Returning null means clients cannot bind; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The crash-cache scheduler (ported from MapLocationService.kt's CacheCleanupLoop): every
     * "cache_interval_time" ms (default 30 000) the live trip is saved to the cache, only while
     * recording (state 1 or 3) and with at least 10 MB free, so a crash loses at most one interval.
     */
    suspend fun updateMapScheduler() {
        while (currentCoroutineContext().isActive) {
            // A missing or non-numeric preference falls back to 30 000 ms; for example "abc" gives
            // toLongOrNull null and thus 30000.
            val intervalMs = PreferenceUtil.getString("cache_interval_time", (30 * 1000).toString())
                ?.toLongOrNull() ?: (30 * 1000L)
            // The delay comes before the check, so the first save happens one interval after
            // onCreate, not at once.
            delay(intervalMs)
            val state = LocationRepository.state.value
            if (state == 1 || state == 3) {
                val availableSpace = try {
                    val stat = StatFs(filesDir.absolutePath)
                    stat.availableBlocksLong * stat.blockSizeLong
                } catch (e: Exception) {
                    // If free space cannot be read, it counts as zero and the save is skipped.
                    0L
                }
                // 10 * 1024 * 1024 is 10 485 760 bytes; with less free space the session is not
                // saved this round.
                if (availableSpace >= 10 * 1024 * 1024) saveSession(LocationRepository.currentSession)
            }
        }
    }

    /** Each second of recorded time refreshes the speed notification (the average changes with it). */
    suspend fun updateMapAndLocation() {
        // Emissions outside states 1 and 3 are ignored, so a paused or idle trip does not refresh
        // the notification.
        LocationRepository.elapsedTimeFlow.collect {
            val state = LocationRepository.state.value
            if (state == 1 || state == 3) {
                notificationHelper?.showSpeedNotification(this, AppSettings.settingsState.speedUnit)
            }
        }
    }

    /** A new fix updates the home-screen widgets with the live trip. */
    fun handleLocationUpdate() {
        val session = LocationRepository.sessionData
        MeldeBexUtils.updateWidgetSpeed22(this, session)
        MeldeBexUtils.updateWidgetSpeed32(this, session)
        MeldeBexUtils.updateWidgetSpeed42(this, session)
    }

    /**
     * The 1 s trip timer by record state (ported from MapLocationService.kt's
     * LocationHandlerEmitter): states 1 and 3 (re)start tick 101, state 2 stops it and marks the
     * trip's timer as paused.
     */
    /** When the app's remote config arrives, the speed notification is rebuilt with its settings. */
    class ApplicationStateCollector(private val service: MapLocationService) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            if (value == true) {
                service.notificationHelper?.showSpeedNotification(service, AppSettings.settingsState.speedUnit)
            }
        }
    }

    /**
     * Only states 1, 2 and 3 are handled; other values leave the handler untouched.
     */
    class LocationStatusCollector(private val service: MapLocationService) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val holder = service.handlerHolder
            when (value) {
                1, 3 -> {
                    // Pending messages are removed before 101 is sent, so repeated emissions of
                    // state 1 or 3 do not queue messages twice.
                    holder.handler?.removeCallbacksAndMessages(null)
                    // The handler is recreated on the existing thread's looper if the holder lost
                    // it.
                    if (holder.handler == null) holder.handler = DistanceTickHandler(holder, holder.thread.looper)
                    holder.handler?.sendEmptyMessage(101)
                }
                2 -> {
                    holder.handler?.removeCallbacksAndMessages(null)
                    // The session start time is set to -1 in addition to removing pending
                    // messages.
                    LocationRepository.currentSession?.startElapsedRealtime = -1L
                }
            }
        }
    }

    /**
     * Runs on every settings emission and refreshes the speed notification with the new unit.
     */
    private inner class ServiceStateCollector : FlowCollector<SettingsState> {
        override suspend fun emit(value: SettingsState) {
            val shouldStart = value.showSpeedometer
            // Since enabledFlow is a StateFlow, DefaultNotificationCollector only sees a change of
            // this flag, not each settings emission.
            enabledFlow.value = shouldStart
            notificationHelper?.showSpeedNotification(this@MapLocationService, value.speedUnit)
        }
    }

    private inner class DefaultNotificationCollector : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // true and null are ignored; false swaps the foreground notification for the default
            // one, and a failure is only logged.
            if (value == false) {
                notificationHelper?.let {
                    try {
                        startForeground(2131952371, it.getDefaultNotification(this@MapLocationService).build())
                    } catch (e: Exception) {
                        AppHolder.app?.let { app -> AppLog.log(app, ("showDefaultNotification ") + e) }
                    }
                }
            }
        }
    }

    /**
     * Null fixes are ignored; each non-null fix refreshes the notification, republishes the start
     * position and updates the widgets.
     */
    private inner class LocationUpdateCollector : FlowCollector<Location?> {
        override suspend fun emit(value: Location?) {
            if (value != null) {
                notificationHelper?.showSpeedNotification(
                    this@MapLocationService,
                    AppSettings.settingsState.speedUnit
                )
                // The value is the session's start position, not the new fix, so latLngFlow
                // changes only when it differs or after it was cleared to null.
                val latLng = LocationRepository.sessionData?.startLatLng
                latLngFlow.value = latLng
                // The widget update is moved off the main thread where this collector runs.
                withContext(Dispatchers.IO) {
                    handleLocationUpdate()
                }
            }
        }
    }

    /**
     * Clearing latLngFlow to null makes this collector run again with null, which handleLatLng
     * returns on at once.
     */
    private inner class LatLngCollector : FlowCollector<LatLng?> {
        override suspend fun emit(value: LatLng?) {
            handleLatLng(value)
        }

        private suspend fun handleLatLng(latLng: LatLng?) {
            latLng ?: return
            // The history check runs with false for each non-null position delivered.
            LocationRepository.sessionData?.let { HistoryDataChecker.check(it, false) }
            // Clears the position again for at most three non-null updates
            if (synchronized(this@MapLocationService) { ++retryCount } <= 3) {
                // With retryCount reset to 0, the first three positions take it to 1, 2 and 3 and
                // clear the flow; the fourth takes it to 4, so the value stays and equal positions
                // are no longer re-emitted.
                latLngFlow.value = null
            }
        }
    }
}
