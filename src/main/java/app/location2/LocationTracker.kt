/*
 * Filters incoming location fixes before they reach the recording session, and turns the accepted
 * ones into track points, distance and speed. filterLocation first drops fixes whose speed is
 * implausible for cycling or driving. Under LocationSession.lock it then validates, classifies,
 * optionally blends and records each remaining fix, and publishes it on
 * LocationSession.locationFlow. start registers a GNSS status callback and launches a collector
 * that copies LocationSession totals into the LocationRepository session. stop saves and clears
 * that session, then cancels the still timer and the scope. filterState carries counters and
 * timers from one fix to the next.
 */
package app.location2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import common.AppSettings
import database.LocationDatabaseHelper
import app.diagnostics.AppLog
import app.simulation.LocationSession
import logging.Logger
import app.map.tracking.GnssSatelliteCallback
import app.map.tracking.GpsSatelliteListener
import app.map.tracking.SpeedState
import app.map.tracking.awaitStillAfterFix
import app.map.tracking.awaitStillWithoutFix
import app.util.isValidLocation
import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * start has to run for the repository session to follow locationFlow. After stop, the cancelled
 * scope cannot launch a collector again, so a stopped instance cannot be restarted.
 */
abstract class LocationTracker(
    val context: Context,
) {
    // Scope
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Lazy, so SpeedState is created on the first fix. stop checks isInitialized so that it never
     * creates one just to cancel its timer.
     */
    val filterState = lazy { SpeedState() }

    /**
     * Location and Speed filter
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun filterLocation(location: Location?) {
        // A null fix changes no state at all.
        if (location == null) return
        var current: Location = location
        val stillParameters = filterState.value
        // Recording means a session exists and recordState is 1 or 3, the same pair of states that
        // LocationSessionCollector accepts.
        var isRecording = false
        val session = LocationRepository.session
        if (session != null) {
            val state = LocationRepository.recordState.value
            if (state == 1 || state == 3) {
                isRecording = true
            }
        }

        val moveMode = AppSettings.moveMode

        Logger.log(
            "LocationFilter receive lat:${location.latitude} lng:${location.longitude} time:${location.time / 1000}  mode:${moveMode.mode}" +
                " speedHighCount:${stillParameters.speedHighCount} lastStillTime:${stillParameters.lastStillTime}" +
                " lastHasAltitude:${stillParameters.lastHasAltitude}"
        )

        // Whether the speed plausibility check ran and let the location through
        val speedChecked: Boolean
        // The plausibility check runs only with a session and in cycling or driving mode. For any
        // other mode, the else branch clears the slow-run start instead.
        if (session != null && (moveMode == MoveModeEnum.Cycling || moveMode == MoveModeEnum.Driving)) {
            var message = "\u6a21\u5f0f:" + moveMode.mode
            // -1: too slow, 1: too fast, null: undecided
            var verdict: Int? = null
            val last = LocationSession.lastLocation
            // Requiring a different timestamp avoids dividing by zero. distanceTo gives metres and
            // the time difference is in milliseconds, so the result is in m/s. For example, 30 m
            // over 2000 ms gives 15 m/s. In driving mode, 100 m over 1000 ms gives 100 m/s, which
            // is over 83 and yields verdict 1.
            if (last != null && last.time != location.time) {
                val computedSpeed = LocationSession.lastLocation!!.distanceTo(location).toDouble() /
                    ((location.time - LocationSession.lastLocation!!.time) / 1000.0f)
                message = message + " \u6709\u4f4d\u7f6e\u4fe1\u606f \u8ba1\u7b97\u7684\u901f\u5ea6:" + computedSpeed +
                    "  location\u7684\u901f\u5ea6:" + location.speed + "  "
                if (computedSpeed < 0.33f) {
                    message += "< MinSpeed"
                    verdict = -1
                } else if (moveMode == MoveModeEnum.Cycling && computedSpeed > 50.0 ||
                    moveMode == MoveModeEnum.Driving && computedSpeed > 83.0
                ) {
                    message += "> MaxSpeed"
                    verdict = 1
                }
            }
            // The reported speed is checked whenever the computed speed gave no verdict. That
            // covers a missing previous fix, an equal timestamp, and a computed speed inside the
            // limits.
            if (verdict == null && location.hasSpeed()) {
                message = message + " \u6ca1\u6709\u4f4d\u7f6e\u4fe1\u606f location\u7684\u901f\u5ea6:" + location.speed + "  "
                if (location.speed < 0.33f) {
                    message += "< MinSpeed"
                    verdict = -1
                } else if (moveMode == MoveModeEnum.Cycling && location.speed > 50.0f ||
                    moveMode == MoveModeEnum.Driving && location.speed > 83.0f
                ) {
                    message += "> MaxSpeed"
                    verdict = 1
                }
            }
            // AppLog is written only when an application instance is available.
            AppSettings.applicationOrNull()?.let { AppLog.log(it, message) }

            // An undecided verdict counts as 0, which means plausible.
            val result = verdict ?: 0
            if (result < 0) {
                Logger.log("\u901f\u5ea6\u8fc7\u4f4e\uff0c\u5224\u65ad\u4e3a\u65e0\u6548\u5750\u6807")
                // lastStillTime marks the start of a run of too-slow fixes. Only the first slow
                // fix sets it, and any fix that is not too slow clears it.
                if (stillParameters.lastStillTime == 0L) {
                    stillParameters.lastStillTime = location.time
                }
            } else {
                stillParameters.lastStillTime = 0L
            }
            if (result > 0) {
                Logger.log("\u901f\u5ea6\u8fc7\u9ad8\uff0c\u5224\u65ad\u4e3a\u65e0\u6548\u5750\u6807")
                // Too-fast fixes are dropped. From the third one in a row onward (the count
                // reaches 3), the fix is still recorded if this fix and the previous one both have
                // altitude and recording is on. The return also skips the still-timer handling
                // below.
                if (++stillParameters.speedHighCount > 2 && location.hasAltitude() &&
                    stillParameters.lastHasAltitude && isRecording
                ) {
                    LocationSession.record(location)
                }
                // This has to be set here because the early return skips the later assignment.
                stillParameters.lastHasAltitude = location.hasAltitude()
                return
            }
            // A plausible fix ends the too-fast run.
            stillParameters.speedHighCount = 0
            speedChecked = true
        } else {
            stillParameters.lastStillTime = 0L
            speedChecked = false
        }

        val accepted: Boolean
        val processed: Boolean
        val stillTimeout: Boolean
        // A still timeout occurs when the slow run has lasted longer than the mean plus the
        // deviation of the fix intervals, converted to milliseconds. For example, a mean of 1 s
        // and a deviation of 0.5 s make any slow run over 1500 ms time out. The run's length is
        // then added to the interval statistics.
        if (stillParameters.lastStillTime != 0L &&
            (location.time - stillParameters.lastStillTime).toFloat() >
            (stillParameters.intervalStats.average + stillParameters.intervalStats.deviation) * 1000
        ) {
            // Too slow for longer than the usual fix interval
            stillParameters.intervalStats.add((location.time - stillParameters.lastStillTime) / 1000.0f)
            processed = false
            stillTimeout = true
            accepted = true
        } else if (!speedChecked || location.hasAltitude()) {
            // This starts from the recording flag. It is switched off for this fix when
            // distanceFor reports zero.
            var countDistance = isRecording
            // The block's value is true only when the fix passed every step and was at least 1 s
            // newer than the last fix. Invalid, first, rejected, too-close and older fixes, as
            // well as any exception, give false.
            accepted = synchronized(LocationSession.lock) {
                try {
                    if (!isValidLocation(location)) return@synchronized false
                    LocationSession.flag = false
                    // The first fix after a reset only becomes the baseline: it is published and
                    // recorded, but not counted as accepted.
                    if (LocationSession.lastLocation == null) {
                        LocationSession.locationFlow.value = location
                        LocationSession.record(location)
                        return@synchronized false
                    }
                    // A negative classification rejects the fix. A positive one merges pending
                    // fixes first, and zero uses the fix as it stands.
                    val classification = LocationSession.classify(location)
                    if (classification < 0) return@synchronized false
                    val merged: Boolean
                    if (classification > 0) {
                        val pending = LocationSession.pendingLocations
                        // best starts as the head of the pending queue. The walk stops at the
                        // entry equal to the last recorded fix, matched by time and coordinates.
                        // Each candidate's accuracy is penalised by 2 m per position. For example,
                        // against a best of 20 m, a candidate at index 2 with 15 m wins because 15
                        // + 4 < 20, while one with 17 m does not.
                        var best: Location? = pending.peek()
                        try {
                            val iterator = pending.iterator()
                            var index = 0
                            while (iterator.hasNext()) {
                                val candidate = iterator.next()
                                val previous = LocationSession.lastLocation!!
                                if (previous.time == candidate.time &&
                                    previous.latitude == candidate.latitude &&
                                    previous.longitude == candidate.longitude
                                ) {
                                    break
                                }
                                index++
                                if (candidate.hasAccuracy() && best != null && best.hasAccuracy() &&
                                    candidate.accuracy + index * 2 < best.accuracy
                                ) {
                                    best = candidate
                                }
                            }
                        } catch (e: Exception) {
                        }
                        if (best != null) {
                            LocationSession.record(best)
                        }
                        if (LocationSession.lastLocation!!.hasAccuracy() && location.hasAccuracy()) {
                            // Blend the last and the new position, weighted by their accuracy
                            val accuracy = LocationSession.lastLocation!!.accuracy
                            // The weight of the new fix is the last fix's accuracy divided by the
                            // sum of both accuracies, so a poorer last fix gives more pull to the
                            // new one. With a last accuracy of 10 m and a new one of 30 m, the
                            // weight is 0.25, so the result is 75% last position and 25% new. A
                            // copy is blended, which leaves the incoming fix unchanged.
                            val weight = accuracy / (location.accuracy + accuracy)
                            current = Location(location)
                            val newWeight = weight.toDouble()
                            val lastWeight = (1 - weight).toDouble()
                            current.latitude = LocationSession.lastLocation!!.latitude * lastWeight + current.latitude * newWeight
                            current.longitude = LocationSession.lastLocation!!.longitude * lastWeight + current.longitude * newWeight
                        }
                        // A merged fix is not recorded again further down, because the merge
                        // already recorded the best pending fix.
                        merged = true
                    } else {
                        merged = false
                    }

                    val interval = current.time - LocationSession.lastLocation!!.time
                    // Fixes less than 1 s after the last one return false. Distance and speed are
                    // updated only when the interval is negative, meaning the fix is older than
                    // the last one.
                    if (interval < 1000L) {
                        if (interval < 0L) {
                            val distance = LocationSession.lastLocation!!.distanceTo(current)
                            if (countDistance) {
                                LocationSession.distance += distance
                                if (!current.hasBearing()) {
                                    current.bearing = LocationSession.lastLocation!!.bearingTo(current)
                                }
                                LocationSession.speed = current.speed
                            }
                            if (!merged) {
                                LocationSession.record(current)
                            }
                            LocationSession.pendingLocations.clear()
                            if (countDistance) {
                                synchronized(LocationSession) {
                                    if (LocationSession.maxSpeed < LocationSession.speed) {
                                        LocationSession.maxSpeed = LocationSession.speed
                                    }
                                    LocationSession.locationFlow.value = current
                                }
                            }
                        }
                        return@synchronized false
                    }

                    val distance = LocationSession.distanceFor(current, interval)
                    // A zero distance from distanceFor stops this fix from adding distance or
                    // changing speed. It is still recorded.
                    if (distance == 0.0f) {
                        countDistance = false
                    }
                    if (!current.hasBearing()) {
                        current.bearing = LocationSession.lastLocation!!.bearingTo(current)
                    }
                    if (countDistance) {
                        LocationSession.distance += distance
                        val lastSpeed = LocationSession.speed
                        // Speed is smoothed to 10% of the old value plus 90% of the new one when
                        // both are non-zero. For example, an old 10 and a new 12 give 11.8.
                        // Otherwise the new speed is taken as it is.
                        LocationSession.speed = if (current.speed != 0.0f && lastSpeed != 0.0f) {
                            lastSpeed * 0.1f + current.speed * 0.9f
                        } else {
                            current.speed
                        }
                    }
                    if (!merged) {
                        LocationSession.record(current)
                    }
                    if (countDistance) {
                        // Max speed and flow publication share the LocationSession monitor, which
                        // is a separate lock from LocationSession.lock.
                        synchronized(LocationSession) {
                            if (LocationSession.maxSpeed < LocationSession.speed) {
                                LocationSession.maxSpeed = LocationSession.speed
                            }
                            LocationSession.locationFlow.value = current
                        }
                    }
                    true
                } catch (e: Exception) {
                    false
                }
            }
            // This is marked processed even when the block returned false, so a still timeout can
            // never coincide with it.
            processed = true
            stillTimeout = false
        } else {
            processed = false
            stillTimeout = false
            accepted = true
        }

        // On a still timeout where this fix and the previous one have altitude, a point is
        // recorded if recording is on. Speed is zeroed and pending fixes are dropped.
        if (!processed && stillTimeout && location.hasAltitude() && stillParameters.lastHasAltitude) {
            if (isRecording) {
                LocationSession.record(location)
            }
            synchronized(LocationSession) {
                LocationSession.pendingLocations.clear()
                LocationSession.flag = false
                LocationSession.speed = 0.0f
            }
        }
        stillParameters.lastHasAltitude = location.hasAltitude()

        if (isRecording) {
            // Only consecutive plausible, altitude-bearing fixes without a timeout feed the
            // interval statistics. Any other fix resets lastUpdateTime to 0, so the next gap is
            // never measured across it.
            val seconds = (location.time - stillParameters.lastUpdateTime) / 1000.0f
            if (speedChecked && !stillTimeout && location.hasAltitude() && seconds > 0.0f) {
                if (stillParameters.lastUpdateTime != 0L) {
                    stillParameters.intervalStats.add(seconds)
                }
                stillParameters.lastUpdateTime = location.time
            } else {
                stillParameters.lastUpdateTime = 0L
            }
        }

        if (isRecording) {
            // An accepted fix restarts the still timer. A rejected fix starts the no-fix timer
            // only after the previous timer has completed; a null job does not count as completed.
            if (accepted) {
                stillParameters.stillJob?.cancel()
                stillParameters.stillJob = GlobalScope.launch(Dispatchers.IO) { awaitStillAfterFix(isRecording) }
            } else {
                val job = stillParameters.stillJob
                if (job != null && job.isCompleted) {
                    stillParameters.stillJob = GlobalScope.launch(Dispatchers.IO) { awaitStillWithoutFix(isRecording) }
                }
            }
        } else {
            stillParameters.stillJob?.cancel()
        }
    }


    /**
     * The session is saved with its end time and all shared state is reset under the
     * LocationRepository monitor, so the collector cannot update a session halfway through the
     * reset.
     */
    open fun stop() {
        synchronized(LocationRepository) {
            LocationRepository.session?.let {
                it.endDateTime = System.currentTimeMillis()
                LocationDatabaseHelper.getInstance(AppSettings.getApplication()).insertSession(it, AppSettings.versionCode)
            }
            LocationRepository.session = null
            LocationRepository.sessionFlow.value = null
            LocationSession.reset()
            LocationRepository.elapsedTime.value = 0L
            LocationRepository.filteredLocation.value = null
            LocationRepository.updateRecordState(0)
        }
        gnssHelper?.let { helper ->
            helper.callback?.let { callback ->
                helper.locationManager?.unregisterGnssStatusCallback(callback)
            }
        }
        // The still timer runs in GlobalScope: left running it would zero the speed of, and add a
        // point to, the next trip started within its 3 s.
        if (filterState.isInitialized()) filterState.value.stillJob?.cancel()
        scope.cancel()
    }

    /*Location receiver*/
    // Updates the recording session with every location while recording or paused
    private object LocationSessionCollector : FlowCollector<Location?> {
        /**
         * The latest location is stored even when nothing is being recorded.
         */
        override suspend fun emit(value: Location?) {
            if (value == null) {
                return
            }
            LocationRepository.lastLocation.value = value
            val state = LocationRepository.recordState.value
            if (state == 1 || state == 3) {
                synchronized(LocationRepository) {
                    // With no session, emit returns and the lock is released.
                    val s = LocationRepository.session ?: return
                    val latLngList = s.latLngList
                    val distanceList = s.distanceList
                    // This guarantees at least one track segment and one matching distance slot
                    // before the point is added.
                    if (latLngList.size == 0) {
                        latLngList.add(ArrayList())
                        distanceList.add(0f)
                    }
                    if (latLngList.size > 0) {
                        // The point goes on the last segment. The start position is taken once,
                        // from the first point of the first segment.
                        val latLn = latLngList[latLngList.size - 1]
                        latLn.add(LatLng(value.latitude, value.longitude))
                        val latLng = latLngList[0]
                        if (s.startLatLng == null && latLng.isNotEmpty()) {
                            s.startLatLng = latLng[0]
                        }
                    }
                    s.currentLocation = value
                    // The last slot holds the current segment's distance, and the total adds up
                    // all the slots. For example, slots of 1200 and 0 with a current distance of
                    // 300 give a total of 1500.
                    distanceList[distanceList.size - 1] = LocationSession.distance
                    var distance = 0f
                    for (i in 0 until distanceList.size - 1) {
                        distance += distanceList[i]
                    }
                    s.distance = distance + distanceList[distanceList.size - 1]
                    // When flag is set, maxValue is reported instead of the smoothed speed.
                    val speed = if (!LocationSession.flag) LocationSession.speed else LocationSession.maxValue
                    if (LocationSession.maxSpeed < speed) {
                        LocationSession.maxSpeed = speed
                    }
                    s.maxSpeed = LocationSession.maxSpeed
                    s.currentSpeed =
                        if (!LocationSession.flag) LocationSession.speed else LocationSession.maxValue
                    s.elapsedRealtime = SystemClock.elapsedRealtime()
                    // The average is computed only when duration is positive, which avoids
                    // dividing by zero. The recorded maximum is raised to the average whenever the
                    // average exceeds it.
                    if (s.duration > 0L)
                        s.averageSpeed = s.distance / s.duration
                    if (s.averageSpeed > s.maxSpeed) s.maxSpeed = s.averageSpeed

                    s.endLatLng = LatLng(value.latitude, value.longitude)
                    LocationRepository.filteredLocation.value = value
                    // launchSpeed receives the session's total distance and only runs when the
                    // session has a move mode.
                    LocationRepository.session?.moveModeEnum?.let {
                        LocationRepository.launchSpeed(s.distance, it)
                    }
                    AppLog.tag("LocationSessionManager")
                        .d("LocationSessionManager distance ${s.distance} maxSpeed ${s.maxSpeed} averageSpeed ${s.averageSpeed} duratuon ${s.duration} speed ${s.currentSpeed}")
                }
            }
        }
    }


    /**
     * Created on the first start and reused afterwards. stop unregisters its callback.
     */
    var gnssHelper: GpsSatelliteListener? = null

    @SuppressLint("MissingPermission")
    open fun start() {
        if (gnssHelper == null) { gnssHelper = GpsSatelliteListener(context) }
        gnssHelper?.run {
            // Without fine location permission, no GNSS callback is registered, but the flow
            // collector below is still launched.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) return@run
            val callback = GnssSatelliteCallback(this)
            this.callback = callback
            try {
                locationManager?.registerGnssStatusCallback(
                    callback,
                    Handler(Looper.getMainLooper())
                )
            } catch (e: Exception) {
            }
        }

        // The collector runs on the main thread until stop cancels the scope.
        scope.launch {
            LocationSession.locationFlow.collect(LocationSessionCollector)
        }
    }

}
