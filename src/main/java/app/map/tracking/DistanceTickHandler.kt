package app.map.tracking

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.location2.LocationRepository
import kotlin.math.roundToInt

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
                    // Rounds the elapsed interval to whole seconds, e.g. 1499 ms adds 1 and 1500
                    // ms adds 2, then restarts the interval from now.
                    val deltaTime = currentElapsed - start
                    if (deltaTime >= 0) {
                        val deltaSeconds = (deltaTime / 1000.0).roundToInt()
                        session.duration += deltaSeconds.toLong()
                        LocationRepository.distance.value = session.duration
                        session.startElapsedRealtime = currentElapsed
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
