package app.simulation

import android.location.Location
import android.os.SystemClock

/**
 * GPS warm-up before fixes reach the filter: fixes are buffered until at least 3 have arrived over
 * more than 5 s after [startTime]; then [filterState] becomes 2 and fixes pass. One per process,
 * shared by the fused callback and the GPS-provider listener.
 */
class LocationBuffer private constructor() {
    var startTime: Long = SystemClock.elapsedRealtime()
    private var lastTime: Long = 0L
    val locations: MutableList<Location> = ArrayList()
    /** 2 once warmed up. */
    var filterState: Int = 0

    fun setLastTime(time: Long) {
        lastTime = time
    }

    fun getLastTime(): Long = lastTime

    /** Starts a new warm-up (a new trip). */
    fun reset() {
        startTime = SystemClock.elapsedRealtime()
        lastTime = 0L
        locations.clear()
        filterState = 0
    }

    companion object {
        private val instance = LocationBuffer()

        @JvmStatic
        fun getInstance(): LocationBuffer = instance
    }
}
