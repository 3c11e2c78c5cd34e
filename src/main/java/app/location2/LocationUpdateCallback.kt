/*
 * Receives batches of fused location fixes and holds them back until the shared LocationBuffer has
 * warmed up. After that, each fix goes to the tracker's filter.
 */
package app.location2

import android.os.SystemClock
import app.simulation.LocationBuffer
import common.AppSettings
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(val tracker: LocationTracker) : LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        for (location in locationResult.locations) {
            val warmup = LocationBuffer.getInstance()
            if (location != null) {
                warmup.setLastTime(SystemClock.elapsedRealtime())
                val buffer = warmup.locations
                // State 2 means warmed up. Buffered fixes are only used to time the warm-up and
                // are discarded, never forwarded.
                if (warmup.filterState == 2) {
                    buffer.clear()
                } else {
                    buffer.add(location)
                    // Fixes are passed on only after a few arrived over more than five seconds
                    if (buffer.size >= 3 && warmup.getLastTime() - warmup.startTime > 5000L) {
                        buffer.clear()
                        warmup.filterState = 2
                    }
                }
            }
            // While locationBlocked is set, fixes are dropped even after warm-up.
            if (warmup.filterState == 2 && !AppSettings.locationBlocked) {
                tracker.filterLocation(location)
            }
        }
    }
}
