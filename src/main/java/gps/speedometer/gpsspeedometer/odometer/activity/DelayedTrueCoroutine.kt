/*
 * A suspend block that sets the shared StateManager state to true; the scope is unused.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import data.StateManager
import kotlinx.coroutines.CoroutineScope

class DelayedTrueCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StateManager.updateState(true)
    }
}
