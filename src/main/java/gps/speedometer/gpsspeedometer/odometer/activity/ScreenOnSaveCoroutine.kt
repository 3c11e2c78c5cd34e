package gps.speedometer.gpsspeedometer.odometer.activity

import settings.updateScreenOnPreference

suspend fun screenOnSaveCoroutine(enabled: Boolean) {
                // Stored once for all move modes, unlike the speed alert settings.
                updateScreenOnPreference(enabled)

}
