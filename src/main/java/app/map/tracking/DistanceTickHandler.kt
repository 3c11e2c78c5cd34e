package app.map.tracking

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.location2.LocationRepository

/**
 * Timer handler that adds the elapsed seconds to the current session once per second.
 */
internal class DistanceTickHandler(
    private val owner: ThreadHolder,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Only message code 101 is handled; anything else returns without re-arming the tick.
        if (msg.what != 101) return

        val session = LocationRepository.session
        if (session != null) {
            val status = LocationRepository.status.value

            // Time only accumulates in statuses 1 and 3
            if (status == 1 || status == 3) {
                val currentElapsed = SystemClock.elapsedRealtime()
                val start = session.startElapsedRealtime
                if (start >= 0) {
                    // Adds the whole seconds of the elapsed interval and carries the remaining
                    // milliseconds over to the next tick.
                    val deltaTime = currentElapsed - start
                    if (deltaTime >= 0) {
                        val deltaSeconds = deltaTime / 1000
                        session.duration += deltaSeconds
                        LocationRepository.distance.value = session.duration
                        session.startElapsedRealtime = start + deltaSeconds * 1000
                    } else {
                        session.startElapsedRealtime = currentElapsed
                    }
                } else {
                    session.startElapsedRealtime = currentElapsed
                }
            }
            // Runs for every status, so the end mark also follows the start while time is not
            // accumulating.
            session.endElapsedRealtime = session.startElapsedRealtime
        }

        // Re-arm the one-second tick
        owner.handler?.sendEmptyMessageDelayed(101, 1000)
    }
}
