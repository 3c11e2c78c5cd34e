/*
 * Runs GPS tracking as a foreground service that reacts to the state flow of LocationRepository.
 * onCreate posts the foreground notification first, then starts collectors: state 1 calls start
 * and state 2 or 3 calls stopInternal, while further coroutines handle the looper ticks, periodic
 * session saves and the speed notification. onStartCommand waits for the startup delay, runs
 * one-time debug checks and starts tracking if it is not already running. Two atomic flags keep
 * this in order: isInitialized allows one first-time setup per service instance, and isRunning
 * makes start and stopInternal act once per transition. Work runs either in lifecycleScope or in
 * compositeScope, and onDestroy cancels compositeScope.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.BuildConfig
import gps.speedometer.gpsspeedometer.odometer.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.location2.LocationRepository
import logging.Logger
import notification.NotificationHelper
import prefs.PreferenceUtil
import common.AppSettings
import meldebex.NotificationIdStore
import storage.saveSession
import tracking.LooperHolder

/**
 * Service chính chạy GPS tracking.
 */
@Suppress("OPT_IN_USAGE")
class MapLocationService : LifecycleService() {

    /**
     * Supplies the id passed to startForeground in onCreate.
     */
    private val _babyId = NotificationIdStore()
    /**
     * Stays null until onCreate runs; ServiceStateEmitter reads it to show the speed notification.
     */
    var notificationHelper: NotificationHelper? = null
    /**
     * start begins a session under a new segment id, and stopInternal ends it.
     */
    private val odometerSession = OdometerSession()
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope; onDestroy
     * cancels the whole scope.
     */
    private val compositeScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Lazy, so the looper thread is created only when LocationHandlerEmitter first reads it.
     */
    val looperHolder by lazy {
        LooperHolder(getString(R.string.location_background_thread))
    }

    /**
     * Set by the first ensureInitialized call and reset in onDestroy.
     */
    private var isInitialized = AtomicBoolean(false)
    /**
     * True between a successful start and the next stopInternal; compareAndSet and getAndSet in
     * those methods make each transition happen once.
     */
    private var isRunning = AtomicBoolean(false)

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate() {
        super.onCreate()
        if (BuildConfig.DEBUG) Logger.debug("MapLocationService onCreate")

        NotificationChannelCreator.createChannels(this)
        val helper = NotificationHelper.getInstance()
        notificationHelper = helper
        helper.register(this)

        // The service becomes foreground before any other setup, because Android requires
        // startForeground soon after a service is started with startForegroundService.
        startForeground(
            _babyId.get(this),
            helper.buildNotification(this, NotificationConfig())
        )

        ForegroundStateUpdater.start()

        lifecycleScope.launch { StartupDelayCoroutine.run() }
        observeLocationState()
        observeServiceToggleState()

        // Each loop gets its own coroutine's scope, so it stops when lifecycleScope is cancelled
        // on destroy.
        lifecycleScope.launch { CacheCleanupLoop.run(this) }
        lifecycleScope.launch { CacheIntervalWatcher.run(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (BuildConfig.DEBUG) Logger.debug("MapLocationService onDestroy")

        // This also cancels pending work launched by start or stopInternal.
        compositeScope.cancel()
        notificationHelper?.cancel(this)

        isInitialized.set(false)
        isRunning.set(false)
        // Undoes the flag that start stores as true, so the stored state no longer reads as
        // initialized once the service is gone.
        PreferenceUtil.putBoolean("service_state_inited", false)
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onLowMemory() {
        super.onLowMemory()
        Logger.debug("Service.onLowMemory")
        if (BuildConfig.DEBUG) {
            Toast.makeText(this, "[Map] onLowMemory", Toast.LENGTH_SHORT).show()
        }
    }

    // ── Startup ───────────────────────────────────────────────────────────────

    private fun ensureInitialized(): Boolean {
        // getAndSet returns the previous value, so only the first caller since creation, or since
        // onDestroy reset the flag, gets true, even if calls overlap.
        if (isInitialized.getAndSet(true)) {
            if (BuildConfig.DEBUG) Logger.debug("Service already initialized")
            return false
        } else {
            if (BuildConfig.DEBUG) Logger.debug("Service initializing for first time")
            return true
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stops and returns START_NOT_STICKY, so the system does not recreate the service. Below
        // API 34, isNotificationPermissionGranted returns true, so this branch is never taken
        // there.
        if (Build.VERSION.SDK_INT >= 31 && !isNotificationPermissionGranted()) {
            if (BuildConfig.DEBUG) {
                Logger.debug("Notification permission not granted, cannot start foreground service")
            }
            stopSelf()
            return START_NOT_STICKY
        }

        // Every start command launches this coroutine, but start runs only once per
        // stopped-to-running transition because of the isRunning check and its compareAndSet.
        compositeScope.launch(Dispatchers.IO) {
            kotlinx.coroutines.delay(StartupGuardHelper.getStartupDelay())
            if (ensureInitialized()) {
                // A separate child, so an exception in the debug checks is caught here and cannot
                // stop start() from running.
                compositeScope.launch {
                    try {
                        DebugTracker.checkGpsWeakSignal()
                        DebugTracker.checkServiceDead(isRunning.get())
                    } catch (e: Exception) {
                        if (BuildConfig.DEBUG) Logger.debug("startHeartbeat exception: ${e.message}")
                    }
                }
                if (BuildConfig.DEBUG) Storage.logDebugState(this@MapLocationService)
            }
            if (!isRunning.get()) start()
        }

        compositeScope.launch {
            DebugTracker.checkGpsEnabledIssue()
        }

        DebugTracker.run()

        // START_STICKY asks the system to recreate the service after it is killed, and the intent
        // may then be null.
        return START_STICKY
    }

    /**
     * When the task is swiped away, the service starts itself again with the "restart_double"
     * extra. On API 26+ this uses startForegroundService, which requires startForeground; onCreate
     * does that if the instance is recreated.
     */
    override fun onTaskRemoved(intent: Intent?) {
        super.onTaskRemoved(intent)
        if (Build.VERSION.SDK_INT >= 33) AppForceQuit.handleChecked(this)

        val restartIntent = Intent(this, MapLocationService::class.java).apply {
            putExtra("restart_double", true)
        }
        if (Build.VERSION.SDK_INT >= 26) startForegroundService(restartIntent)
        else startService(restartIntent)
    }

    // ── Location tracking ─────────────────────────────────────────────────────

    private fun start() {
        // This is atomic, so the state collector and the onStartCommand coroutine cannot both
        // begin a session.
        if (!isRunning.compareAndSet(false, true)) {
            if (BuildConfig.DEBUG) Logger.debug("Service already running")
            return
        }

        val segmentId = odometerSession.createSegmentId()
        odometerSession.begin(segmentId)

        // Setting notificationRefresh to true triggers ServiceStateEmitter, which shows the speed
        // notification and resets the value to null.
        compositeScope.launch {
            LocationStateBroadcaster.queryOnce()
            PreferenceUtil.putBoolean("service_state_inited", true)
            AppSettings.getInstance().notificationRefresh.value = true
        }

        AppLifecycleTracker.start()
    }

    private fun stopInternal() {
        if (BuildConfig.DEBUG) {
            Logger.debug("stopInternal() called, isRunning=${isRunning.get()}")
            if (BuildConfig.DEBUG) {
                Logger.debug("Stack trace: ${Exception().stackTraceToString()}")
            }
        }

        // Only the caller that flips true to false continues, so repeated state 2 or 3 emissions
        // do nothing.
        if (!isRunning.getAndSet(false)) {
            if (BuildConfig.DEBUG) Logger.debug("stopInternal: already stopped, skipping")
            return
        }

        if (BuildConfig.DEBUG) DebugTracker.checkIllegalStop()

        // The session and the lifecycle tracker stop synchronously; the remaining cleanup is
        // asynchronous.
        odometerSession.end()
        AppLifecycleTracker.stop()
        compositeScope.launch {
            // Dừng toàn bộ tracking/job
            LocationRepository.stopTracking()
            // Clears the preference stored under the key held in pref_json_saved_session_query.
            PreferenceUtil.putString(pref_json_saved_session_query, "")

            // Broadcast trạng thái để UI observe
            LocationStateBroadcaster.broadcastIdle()

            // Takes the first value the flow emits. If the flow emits null or completes empty, the
            // active time is not saved.
            val segmentId = LocationRepository.segmentId.firstOrNull()
            if (segmentId != null) saveSegmentActiveTime(segmentId)
            // stopSelf comes after the save because onDestroy cancels compositeScope, which this
            // coroutine runs in.
            stopSelf()
            if (isAppInForeground()) {
                PreferenceUtil.putBoolean("should_check_walkthrough", true)
            }
        }
    }

    // ── Reactive collectors ───────────────────────────────────────────────────

    private fun observeLocationState() {

        lifecycleScope.launch {
            LocationRepository.state
                .collect { state ->
                    when (state) {
                        // start is a no-op if tracking is already running, but the accuracy block
                        // is cleared on every 1.
                        1 -> {
                            LocationAccuracyStateBlock.clear()
                            if (BuildConfig.DEBUG) {
                                Logger.debug("State: STARTED START")
                            }
                            start()
                        }
                        2, 3 -> {
                            if (BuildConfig.DEBUG) {
                                Logger.debug("State: STOPPED/PAUSED -> Calling stopInternal()")
                            }
                            stopInternal()
                        }
                    }
                }
        }
        lifecycleScope.launch { LocationJobManager.observeServiceState() }
        lifecycleScope.launch { LocationJobManager.observeLocationUpdates() }

        // A second collector of the same flow drives the looper handler independently of the start
        // and stop logic above.
        lifecycleScope.launch {
            LocationRepository.state.collect(LocationHandlerEmitter(this@MapLocationService))
        }

    }

    private fun observeServiceToggleState() {
        lifecycleScope.launch { AppSettings.getInstance().notificationRefresh.collect(ServiceStateEmitter(this@MapLocationService)) }
    }

    // ── Permission ────────────────────────────────────────────────────────────

    private fun isNotificationPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT < 34) return true
        return ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for up to five running tasks and returns false if the call throws. On API 31+, a task
     * counts only if both its top and base activities belong to this package.
     */
    private fun isAppInForeground(): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = try {
            manager.getRunningTasks(5)
        } catch (e: Exception) {
            return false
        }
        val pkgName = packageName
        return tasks.any { task ->
            if (Build.VERSION.SDK_INT >= 31)
                task.topActivity?.packageName == pkgName && task.baseActivity?.packageName == pkgName
            else
                task.topActivity?.packageName == pkgName
        }
    }

    /**
     * The end time is the session's stopTime when that is positive, otherwise the current
     * elapsedRealtime; for example, stopTime 0 and elapsedRealtime 120000 give 120000. The end
     * time is always written to the session, but the session is saved only when startActiveTime is
     * positive.
     */
    private suspend fun saveSegmentActiveTime(segmentId: Long) {
        val session = LocationRepository.currentSession ?: return
        val endActiveTime =
            if (session.stopTime > 0) session.stopTime
            else SystemClock.elapsedRealtime()
        session.endActiveTime = endActiveTime
        if (session.startActiveTime <= 0) return
        saveSession(session)
    }
}
