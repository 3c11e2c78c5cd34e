/*
 * Saves the switch state as the on argument of updateSpeedRouteTrackPreference, which is imported
 * under the alias updateMapFollowPreference.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import app.settings2.SettingsDataStore.updateSpeedRouteTrackPreference as updateMapFollowPreference

suspend fun trackSaveCoroutine(isChecked: Boolean) {
                        updateMapFollowPreference(
                            on = isChecked
                        )
}
