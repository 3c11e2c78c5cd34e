/*
 * Saves the chosen unit's speedUnit value under the speedUnit key, suspending until the DataStore
 * edit completes.
 */
package app.settings2

import androidx.datastore.preferences.core.edit
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum

//持久化updateSpeedUnitPreferences
suspend fun updateSpeedUnitPreferencesSyncSave(unit: SpeedAndDistanceUnitEnum) {
	val dataStore = AppSettings.application().settingsDataStore

	dataStore.edit { preferences ->
		preferences[SettingsKeys.speedUnit] = unit.speedUnit
	}
}
