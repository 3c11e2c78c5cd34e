package app.location2

import android.os.SystemClock
import app.core.AppGlobals
import app.filter.GpsWarmup
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Passes fused location fixes to the tracker once the GPS warmup has finished and tracking is not
 * paused.
 */
class LocationUpdateCallback(val tracker: FusedLocationTracker) : LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        for (location in locationResult.locations) {
            val warmup = GpsWarmup.getInstance()
            if (location != null) {
                warmup.lastTime = SystemClock.elapsedRealtime()
                val buffer = warmup.buffer
                // After warmup the buffer is no longer needed and is kept empty.
                if (warmup.state == 1) {
                    buffer.clear()
                } else {
                    buffer.add(location)
                    // Fixes are passed on only after a few arrived over more than five seconds
                    if (buffer.size >= 3 && warmup.lastTime - warmup.startTime > 5000L) {
                        buffer.clear()
                        warmup.state = 1
                    }
                }
            }
            // Fixes that arrive during warmup or while paused are dropped, not queued.
            if (warmup.state == 1 && !AppGlobals.settings.isPaused) {
                tracker.filterLocation(location)
            }
        }
    }
}
