package common

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.settings2.DebugSpeedPreferences
import app.settings2.SettingsKeys
import app.settings2.SettingsState
import app.settings2.settingsDataStore
import kotlinx.coroutines.flow.Flow

/**
 * The debug switches kept in the settings DataStore: simulated location, simulated GPS, the
 * "no address" tips and the simulated speed range. [config] is the latest snapshot and
 * [configFlow] emits every change.
 */
object DebugConfigStore {
    val config: SettingsState get() = AppSettings.settingsState

    val configFlow: Flow<SettingsState> get() = AppSettings.settingsFlow

    suspend fun toggleHasPermissions() = toggle(SettingsKeys.simulationLocation)

    suspend fun toggleVip() = toggle(SettingsKeys.simulationGps)

    suspend fun toggleLastLocationUpdateTime() = toggle(SettingsKeys.showNoAddressTips)

    /** Stores the random driving-speed range; the smaller value becomes the minimum. */
    suspend fun updateSpeedRange(speedOne: Int, speedTwo: Int) {
        @Suppress("UNCHECKED_CAST")
        val store = DebugSpeedPreferences(speedOne, speedTwo, null) as suspend (MutablePreferences) -> Unit
        AppSettings.application.settingsDataStore.edit(store)
    }

    private suspend fun toggle(key: Preferences.Key<Boolean>) {
        AppSettings.application.settingsDataStore.edit { it[key] = !(it[key] ?: false) }
    }
}
