/*
 * Calls loadSettings with false when invoked, and leaves the scope argument unused.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import kotlinx.coroutines.CoroutineScope
import settings.loadSettings

class OnStartCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadSettings(false)
    }
}
