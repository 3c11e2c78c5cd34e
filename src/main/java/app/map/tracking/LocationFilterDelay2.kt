package app.map.tracking

import app.simulation.LocationSession
import kotlin.jvm.internal.Ref

/**
 * Waits three seconds, then stops the session only if the flag is still set at that moment.
 */
suspend fun LocationFilterDelay2(currentTime: Ref.BooleanRef) {
    kotlinx.coroutines.delay(3000)
    if (currentTime!!.element) {
        LocationSession.stop()
    }
}
