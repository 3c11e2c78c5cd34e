/*
 * Builds a new UserState from each DataStore Preferences emission and forwards it to upstream, so
 * it can sit in a flow's collect chain. Every key is optional, and a missing key takes a fixed
 * default instead of failing.
 */
package gps.speedometer.gpsspeedometer.odometer.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each `Preferences` emission to a `UserState` object and passes it on to [upstream].
 */
class UserStatePreferencesCollector(
    private val upstream: FlowCollector<UserState>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val result = UserState()

        result.stateCode = value[UserStateKeys.stateCode] ?: 0
        result.isTracking = value[UserStateKeys.tracking] ?: false
        result.isPaused = value[UserStateKeys.paused] ?: false
        // Timestamps, ids and counters default to zero when they have never been written.
        result.lastUpdateMs = value[UserStateKeys.lastUpdate] ?: 0L
        result.isFirstRun = value[UserStateKeys.firstRun] ?: false
        // Unlike tracking, paused and firstRun, the rated, tutorial, premium and synced flags
        // default to true when missing.
        result.isRated = value[UserStateKeys.rated] ?: true
        result.lastLaunchMs = value[UserStateKeys.lastLaunch] ?: 0L
        result.lastSessionId = value[UserStateKeys.sessionId] ?: 0
        result.lastTripId = value[UserStateKeys.tripId] ?: 0
        result.showTutorial = value[UserStateKeys.tutorial] ?: true
        result.tutorialStep = value[UserStateKeys.tutorialStep] ?: 0
        result.isPremium = value[UserStateKeys.premium] ?: true
        result.isSynced = value[UserStateKeys.synced] ?: true

        // Each snapshot goes downstream right away, so upstream receives one UserState per
        // preferences change.
        upstream.emit(result)
    }
}
