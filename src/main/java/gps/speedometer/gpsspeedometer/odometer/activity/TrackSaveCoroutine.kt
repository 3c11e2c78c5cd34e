package gps.speedometer.gpsspeedometer.odometer.activity

import settings.updateMapFollowPreference

suspend fun trackSaveCoroutine(isChecked: Boolean) {
                        // Not keyed by move mode, unlike the speed alert preferences.
                        updateMapFollowPreference(
                            enabled = isChecked
                        )
}
