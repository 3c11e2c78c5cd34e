/*
 * Helpers that MapLocationService launches from its lifecycleScope. Two FlowCollectors react to
 * values: one drives a DistanceTickHandler on the service's looper thread from the tracking state,
 * and one shows the speed notification when notificationRefresh becomes true. One loop saves the
 * current session on a configurable interval while the state is 1 or 3 and enough disk space is
 * free. Another calls refreshMeldeBex on the IO dispatcher for each segmentId emission. All of
 * them run until lifecycleScope is cancelled.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.os.StatFs
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.location2.LocationRepository
import prefs.PreferenceUtil
import common.AppSettings
import meldebex.refreshMeldeBex
import storage.saveSession
import app.map.tracking.DistanceTickHandler

// ════════════════════════════════════════════════════════════════════════════════
// HELPERS / SUBCLASSES
// ════════════════════════════════════════════════════════════════════════════════

internal object StartupDelayCoroutine {
    suspend fun run() {
        delay(500)
    }
}

/**
 * On 1 or 3, clears queued messages, creates the handler on the holder's looper if needed and
 * sends message 101. On 2, clears messages and sets startElapsedRealtime of the current session to
 * -1.
 */
internal class LocationHandlerEmitter(private val service: MapLocationService) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val holder = service.looperHolder
        when (value) {
            1, 3 -> {
                // Dropping messages already queued means a repeated 1 or 3 leaves only the newly
                // sent message pending.
                holder.handler?.removeCallbacksAndMessages(null)
                if (holder.handler == null) {
                    holder.handler = DistanceTickHandler(holder, holder.thread.looper)
                }
                holder.handler?.sendEmptyMessage(101)
            }
            2 -> {
                holder.handler?.removeCallbacksAndMessages(null)
                LocationRepository.currentSession?.startElapsedRealtime = -1L
            }
        }
    }
}

internal object CacheCleanupLoop {
    /**
     * Rereads the interval every pass, so a changed preference applies to the next wait.
     */
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            val intervalText = PreferenceUtil.getString(
                "cache_interval_time",
                (30 * 1000).toString()
            )
            // A non-numeric string throws NumberFormatException and a null hits !!; both fall back
            // to 30000 ms. For example, "abc" waits 30000.
            val intervalMs = try {
                intervalText!!.toLong()
            } catch (e: Exception) {
                30 * 1000L
            }
            delay(intervalMs)

            val currentState = LocationRepository.state.value
            if (currentState == 1 || currentState == 3) {
                // If StatFs fails, the free space counts as 0, so that pass skips the save.
                val availableSpace = try {
                    val stat = StatFs(AppContextHolder.get().filesDir.absolutePath)
                    stat.availableBlocksLong * stat.blockSizeLong
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }
                // Only save when at least 10 MB are free
                if (availableSpace >= 10 * 1024 * 1024) {
                    saveSession(LocationRepository.currentSession)
                }
            }
        }
    }
}

internal object CacheIntervalWatcher {
    suspend fun run(scope: CoroutineScope) {
        // Each new segment id triggers a refresh; the isActive check skips the work once the
        // caller's scope is cancelled.
        LocationRepository.segmentId.collect {
            if (scope.isActive) {
                withContext(Dispatchers.IO) { refreshMeldeBex() }
            }
        }
    }
}

internal class ServiceStateEmitter(private val service: MapLocationService) : FlowCollector<Boolean?> {
    /**
     * Shows the speed notification only for true while the state is 1, 2 or 3.
     */
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            val state = LocationRepository.state.value
            if (state == 1 ||
                state == 2 ||
                state == 3
            ) {
                service.notificationHelper?.showSpeedNotification(
                    service,
                    AppSettings.SpeedNotification
                )
            }
        }
        // Resets the flag to null after every emission, so the next true set by start counts as a
        // new request.
        AppSettings.getInstance().notificationRefresh.value = null
    }
}
