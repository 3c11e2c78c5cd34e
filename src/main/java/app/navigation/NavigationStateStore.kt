package app.navigation

import app.location2.LocationRepository
import app.navigation.state.NavigationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import session.data.LocationSessionData

/**
 * The app-wide navigation mode (IDLE, NAVIGATION, SPEEDOMETER) and, as current, the flows of the
 * trip a navigation records.
 */
object NavigationStateStore {
    private val mode = MutableStateFlow(NavigationState.IDLE)

    /** The mode; state.value reads it, state.events.flow ticks with each location fix. */
    val state: ModeState = ModeState(mode)

    /** The mode as a flow, for collectors that react to every change. */
    val navigationState: StateFlow<NavigationState> get() = mode

    fun setState(value: NavigationState) {
        mode.value = value
    }

    fun setCurrent(value: NavigationState) = setState(value)

    val isNavigating: Boolean get() = mode.value == NavigationState.NAVIGATION

    /** The recorded trip as the speedometer pages show it (added for the main screen's pages). */
    val sessionState: SessionFlows = SessionFlows

    object SessionFlows {
        /** Each new location fix. */
        val locationFlow: Flow<android.location.Location> get() = LocationRepository.locationFlow.filterNotNull()

        /** The recording state: 0 idle, 1 recording, 2 paused, 3 resumed. */
        val statusFlow: Flow<Int> get() = LocationRepository.recordState

        /** The session whenever the repository publishes a new one. */
        val mileageFlow: Flow<LocationSessionData> get() = LocationRepository.sessionFlow.filterNotNull()

        fun currentData(): LocationSessionData? = LocationRepository.session
    }

    val instance: NavigationStateStore get() = this

    /** Each location fix (null before the first). */
    val location: StateFlow<android.location.Location?> get() = LocationRepository.locationFlow

    /** The trip being recorded during navigation. */
    val current: TripFlows = TripFlows

    object TripFlows {
        /** Each new location fix. */
        val locationRefresh: Flow<android.location.Location> get() = LocationRepository.locationFlow.filterNotNull()

        /** The recording state (idle, recording, paused, resumed) for the bottom controls. */
        val speedTick: Flow<Int> get() = LocationRepository.recordState

        /** The recording state after it changes; 0 (idle) means the trip has ended. */
        val finishEvent: Flow<Int> get() = LocationRepository.recordState.drop(1)

        /** Seconds the trip has run. */
        val elapsedTime: Flow<Long> get() = LocationRepository.elapsedTime

        fun current(): LocationSessionData? = LocationRepository.session

        /** The trip so far, or null when none is open. */
        fun summary(): LocationSessionData? = LocationRepository.session
    }

    class ModeState(private val flow: StateFlow<NavigationState>) : StateFlow<NavigationState> by flow {
        val events: Events = Events
    }

    object Events {
        /** Ticks with each location fix, for views that sample the trip as it grows. */
        val flow: Flow<android.location.Location> get() = LocationRepository.locationFlow.filterNotNull()
    }
}
