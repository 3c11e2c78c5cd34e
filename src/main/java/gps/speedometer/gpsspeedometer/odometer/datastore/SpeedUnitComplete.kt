/*
 * Makes sure a speed unit is saved by checking the first settings snapshot and storing
 * defaultSpeedUnit() when none is present.
 */
package gps.speedometer.gpsspeedometer.odometer.datastore

import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun speedUnitComplete() {
    val isEmpty = AppRuntime.context.settingsDataStore.data
        .catch {
            if (it is IOException) {
                // A failed read counts as no stored unit, so the default is written. Other
                // exceptions propagate to the caller.
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { prefs -> prefs[SettingsKeys.speedUnit].isNullOrEmpty() }
        .first()

    if (isEmpty) {
        saveSpeedUnit(defaultSpeedUnit())
    }
}
