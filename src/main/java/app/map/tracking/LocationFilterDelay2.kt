/*
 * Waits three seconds, then stops LocationSession if the flag is true.
 */
package app.map.tracking

import app.simulation.LocationSession

suspend fun awaitStillWithoutFix(currentTime: Boolean) {
    kotlinx.coroutines.delay(3000)
    if (currentTime) {
        LocationSession.stop()
    }
}
