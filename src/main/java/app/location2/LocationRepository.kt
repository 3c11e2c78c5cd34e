package app.location2

import android.location.Location
import android.os.SystemClock
import app.address.RouteData
import app.permission.LatLngParser
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData
import com.google.android.gms.maps.model.LatLng
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import session.data.GpsCountModel
import session.data.LocationSessionData
import app.simulation.LocationSession
import common.AppSettings
import database.LocationDatabaseHelper

/**
 * The trip state hub: the record state, the live session, the position and elapsed-time flows,
 * and the start / pause / resume / reset / stop commands.
 *
 * Record state: 0 idle, 1 recording, 2 paused, 3 recording again after a pause (resumed). Time and
 * track are only gathered in 1 and 3 (DistanceTickHandler, LocationTracker). Callers name the
 * state flow and the other flows in several ways; the aliases below all read the same flow.
 */
object LocationRepository {

    const val STATE_IDLE = 0
    const val STATE_RECORDING = 1
    const val STATE_PAUSED = 2
    const val STATE_RESUMED = 3

    // ---- record state ----

    val recordState = MutableStateFlow(STATE_IDLE)
    val state: MutableStateFlow<Int> get() = recordState
    val status: MutableStateFlow<Int> get() = recordState
    val trackingState: MutableStateFlow<Int> get() = recordState
    val tripState: MutableStateFlow<Int> get() = recordState
    val locationState: MutableStateFlow<Int> get() = recordState
    val locationStatus: MutableStateFlow<Int> get() = recordState
    val statusFlow: MutableStateFlow<Int> get() = recordState
    val statusCount: StateFlow<Int> get() = recordState
    val locationMode: MutableStateFlow<Int> get() = recordState
    /** The record state (the map page compares it with 1, 2 and 3), not the move mode. */
    val moveMode: MutableStateFlow<Int> get() = recordState
    val stateFlow: MutableStateFlow<Int> get() = recordState
    val mode: Int get() = recordState.value

    @JvmStatic
    fun getInstance(): LocationRepository = this

    fun setState(value: Int) {
        recordState.value = value
    }

    fun updateRecordState(value: Int) = setState(value)

    /** True while a trip is open (recording, paused or resumed). */
    val isTracking: Boolean get() = recordState.value in STATE_RECORDING..STATE_RESUMED

    // ---- session ----

    val sessionFlow = MutableStateFlow<LocationSessionData?>(null)

    /** The open trip, null when idle. Setting it also publishes it on [sessionFlow]. */
    @Volatile
    var session: LocationSessionData? = null
        set(value) {
            field = value
            sessionFlow.value = value
        }
    var currentSession: LocationSessionData?
        get() = session
        set(value) { session = value }
    var sessionData: LocationSessionData?
        get() = session
        set(value) { session = value }
    var trackingSession: LocationSessionData?
        get() = session
        set(value) { session = value }

    /** Move mode of the next trip; a trip keeps the mode it was started with. */
    var currentMoveMode: MoveModeEnum = MoveModeEnum.Driving
        private set

    /**
     * Sets the mode of the trip a start request opens (a null mode keeps the last one) and opens
     * that trip if none is open. The tracker then sets the state to recording.
     */
    fun setMoveMode(mode: MoveModeEnum?) {
        if (mode != null) currentMoveMode = mode
        synchronized(this) {
            if (session == null) session = LocationSessionData.SessionFactory.create(currentMoveMode)
        }
    }

    /** Opens a new trip in [mode] and starts recording. */
    fun startTracking(mode: MoveModeEnum) {
        synchronized(this) {
            currentMoveMode = mode
            session = LocationSessionData.SessionFactory.create(mode)
            elapsedTime.value = 0L
            setState(STATE_RECORDING)
        }
    }

    /** Recording (1 or 3) becomes paused; the 1 s timer stops counting until [resume]. */
    fun pause() {
        synchronized(this) {
            val current = recordState.value
            if (current != STATE_RECORDING && current != STATE_RESUMED) return
            session?.startElapsedRealtime = -1L
            setState(STATE_PAUSED)
        }
    }

    fun pauseTracking() = pause()

    /**
     * Paused becomes resumed. The track goes on in a new segment: an empty point list and a zero
     * distance entry, so no distance is counted across the pause.
     */
    fun resume() {
        synchronized(this) {
            if (recordState.value != STATE_PAUSED) return
            session?.let {
                it.latLngList.add(ArrayList())
                it.distanceList.add(0f)
                it.startElapsedRealtime = SystemClock.elapsedRealtime()
            }
            LocationSession.startSegment()
            setState(STATE_RESUMED)
        }
    }

    fun resumeTracking() = resume()

    /**
     * Drops the figures of the open trip and starts a fresh one in the same mode; the state is
     * kept, so a paused trip stays paused (and its timer stopped).
     */
    fun reset() {
        synchronized(this) {
            val old = session ?: return
            session = LocationSessionData.SessionFactory.create(old.moveModeEnum).also {
                if (recordState.value == STATE_PAUSED) it.startElapsedRealtime = -1L
            }
            elapsedTime.value = 0L
            filteredLocation.value = null
            LocationSession.reset()
        }
    }

    fun resetTracking() = reset()

    /**
     * Ends the trip: stamps its end time, clears the session and the live figures and sets the
     * state to idle. Returns the finished trip (null if none was open) for the caller to save.
     */
    fun stop(): LocationSessionData? = synchronized(this) {
        val finished = session?.also { it.endDateTime = System.currentTimeMillis() }
        session = null
        elapsedTime.value = 0L
        filteredLocation.value = null
        setState(STATE_IDLE)
        finished
    }

    /**
     * The main screen's Stop: ends the trip and saves it to the trip table. The service's tracker
     * then finds no open trip when it stops, so the trip is saved once.
     */
    suspend fun stopTracking(): LocationSessionData? = stop()?.also {
        LocationDatabaseHelper.getInstance(AppSettings.getApplication()).insertSession(it, AppSettings.versionCode)
    }

    // ---- positions ----

    /** The current position: the tracker's fixes during a trip, the current-location service's before. */
    @get:JvmName("locationFlowState")
    val locationFlow = MutableStateFlow<Location?>(null)
    fun getLocationFlow(): MutableStateFlow<Location?> = locationFlow
    val currentLocation: MutableStateFlow<Location?> get() = locationFlow
    val location: MutableStateFlow<Location?> get() = locationFlow
    val lastLocation: MutableStateFlow<Location?> get() = locationFlow
    /** The last position, e.g. for its speed. */
    val lastRecord: Location? get() = locationFlow.value

    fun setLocation(value: Location?) {
        locationFlow.value = value
    }

    fun updateLocation(value: Location) = setLocation(value)

    /** The last fix added to the trip's track. */
    val filteredLocation = MutableStateFlow<Location?>(null)

    // ---- elapsed time (seconds of recording) ----

    val elapsedTime = MutableStateFlow(0L)
    val elapsedTimeFlow: MutableStateFlow<Long> get() = elapsedTime
    /** Elapsed seconds, under the name the 1 s timer uses. */
    val distance: MutableStateFlow<Long> get() = elapsedTime

    // ---- GPS ----

    @JvmField
    val satelliteState = MutableStateFlow<GpsCountModel?>(null)
    val gpsStatus: StateFlow<GpsCountModel?> get() = satelliteState

    // ---- distance events ----

    private val _speedEvents = MutableSharedFlow<Pair<Float, MoveModeEnum>>(extraBufferCapacity = 16)
    /** (trip distance in metres, mode) after each fix added to the track. */
    val speedEvents: SharedFlow<Pair<Float, MoveModeEnum>> get() = _speedEvents

    /** Publishes the trip distance after an accepted fix to [speedEvents] (never suspends). */
    fun launchSpeed(distance: Float, mode: MoveModeEnum) {
        _speedEvents.tryEmit(distance to mode)
    }

    // ---- trip rows to the list and detail model ----

    /** The list item of a saved trip (without its track). */
    @JvmStatic
    fun toHistoryItem(route: RouteData): HistoryData = HistoryData().apply {
        id = route.id
        title = route.title
        mode = route.mode
        filePath = route.filePath
        startTime = route.startTime
        endTime = route.endTime
        duration = route.duration
        distance = route.distance
        maxSpeed = route.maxSpeed
        averageSpeed = route.averageSpeed
        completed = route.favorite
        startAddress = route.startAddress
        endAddress = route.endAddress
        splitLatLngs(route.startEndLatLng)?.let { (start, end) ->
            startPoint = start
            endPoint = end
        }
    }

    /** The detail model of a saved trip: the list item plus its track, decoded if needed. */
    @JvmStatic
    fun toHistoryData(route: RouteData): HistoryData = toHistoryItem(route).apply {
        val track = route.latLngList?.takeIf { it.isNotEmpty() } ?: LatLngParser.parse(route.encodedPolyline)
        routes.addAll(track)
        if (startPoint == null) startPoint = track.firstOrNull { it.isNotEmpty() }?.first()
        if (endPoint == null) endPoint = track.lastOrNull { it.isNotEmpty() }?.last()
    }

    // ---- start/end point text ----

    /** "startLat|startLng|endLat|endLng", null unless both points are known. */
    @JvmStatic
    fun joinLatLngs(start: LatLng?, end: LatLng?): String? {
        if (start == null || end == null) return null
        return "${start.latitude}|${start.longitude}|${end.latitude}|${end.longitude}"
    }

    @JvmStatic
    fun formatLatLngs(start: LatLng?, end: LatLng?): String? = joinLatLngs(start, end)

    @JvmStatic
    fun buildPath(start: LatLng?, end: LatLng?): String? = joinLatLngs(start, end)

    /** Reads [joinLatLngs] text back; null for missing or malformed text. */
    @JvmStatic
    fun splitLatLngs(text: String?): Pair<LatLng, LatLng>? {
        val parts = text?.split("|") ?: return null
        if (parts.size != 4) return null
        val values = parts.map { it.toDoubleOrNull() ?: return null }
        return LatLng(values[0], values[1]) to LatLng(values[2], values[3])
    }
}
