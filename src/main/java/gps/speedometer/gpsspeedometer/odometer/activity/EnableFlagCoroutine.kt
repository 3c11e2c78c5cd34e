package gps.speedometer.gpsspeedometer.odometer.activity

import data.AppSettings
import kotlinx.coroutines.CoroutineScope

class EnableFlagCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppSettings.flagEnabled = true
    }
}
