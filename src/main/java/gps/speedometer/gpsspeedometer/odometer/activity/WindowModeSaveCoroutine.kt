package gps.speedometer.gpsspeedometer.odometer.activity

import settings.updateWindowModePreference

suspend fun windowModeSaveCoroutine(enabled: Boolean) {
           // A single global flag that does not depend on the move mode.
           updateWindowModePreference(enabled)

}
