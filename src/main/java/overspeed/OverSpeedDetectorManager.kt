package overspeed

import android.location.Location
import app.location2.LocationRepository
import app.simulation.toKmh
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Compares the running trip's speed with the warning speed of the current move mode and tells the
 * registered [SpeedAlertManager.SpeedAlertListener]s on every speed update.
 *
 * It follows [LocationRepository]'s position and record-state flows: a fix while recording (state 1
 * or 3) is reported with `isAlertAllowed = true`; an idle or paused trip is reported once with
 * `false`, which ends a running warning. Speeds and warning speeds are compared in the unit the
 * user set (the warning speeds are entered in it).
 *
 * The detector starts with the first registered listener and stops when the last one leaves;
 * [start] may also be called directly (it does nothing while already running).
 */
object OverSpeedDetectorManager {

    private val listeners = CopyOnWriteArrayList<SpeedAlertManager.SpeedAlertListener>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    /** The last report: speed and warning speed in the current unit, and whether it was over. */
    @Volatile
    var lastSpeed: Int = 0
        private set
    @Volatile
    var lastLimit: Int = 0
        private set
    @Volatile
    var isOverSpeed: Boolean = false
        private set

    @JvmStatic
    fun registerListener(listener: SpeedAlertManager.SpeedAlertListener) {
        listeners.addIfAbsent(listener)
        start()
    }

    @JvmStatic
    fun unregisterListener(listener: SpeedAlertManager.SpeedAlertListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) stop()
    }

    /** Starts following the trip's speed (on the main thread); no-op while running. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            combine(LocationRepository.recordState, LocationRepository.locationFlow) { state, location ->
                state to location
            }.collect { (state, location) -> onUpdate(state, location) }
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }

    /** The warning speed set for [mode], in the current unit. */
    @JvmStatic
    fun limitFor(mode: MoveModeEnum): Int = when (mode) {
        MoveModeEnum.Cycling -> AppSettings.warnSpeedCycling
        MoveModeEnum.Motorcycle -> AppSettings.warnSpeedMotorcycle
        MoveModeEnum.Walking -> AppSettings.warnSpeedWalking
        else -> AppSettings.warnSpeedDriving
    }

    private var reportedIdle = false

    private fun onUpdate(state: Int, location: Location?) {
        val recording = state == LocationRepository.STATE_RECORDING || state == LocationRepository.STATE_RESUMED
        if (!recording || location == null) {
            // Outside a recording trip: one "not allowed" report ends any warning, then silence.
            if (reportedIdle) return
            reportedIdle = true
            dispatch(0, limitFor(AppSettings.moveMode), isOver = false, allowed = false)
            return
        }
        reportedIdle = false
        val speed = toKmh(AppSettings.unit, if (location.hasSpeed()) location.speed else 0f).roundToInt()
        val limit = limitFor(AppSettings.moveMode)
        dispatch(speed, limit, isOver = limit > 0 && speed > limit, allowed = true)
    }

    private fun dispatch(speed: Int, limit: Int, isOver: Boolean, allowed: Boolean) {
        lastSpeed = speed
        lastLimit = limit
        isOverSpeed = isOver && allowed
        for (listener in listeners) {
            listener.onSpeedChanged(limit, speed, isOver, allowed)
            listener.onSpeedWarning(speed, limit, isOver, allowed)
        }
    }
}
