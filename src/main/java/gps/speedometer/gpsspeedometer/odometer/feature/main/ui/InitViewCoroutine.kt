/*
 * When invoked as a suspend function with a scope, clears the stored new-user flag.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import kotlinx.coroutines.CoroutineScope
import app.settings2.AppPreferences

class InitViewCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppPreferences.isNewUser = false
    }
}
