/*
 * A suspend block that sets the global AppSettings.flagEnabled to true; the scope is unused.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import common.AppSettings
import kotlinx.coroutines.CoroutineScope

class EnableFlagCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppSettings.flagEnabled = true
    }
}
