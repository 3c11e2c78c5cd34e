package app.map.tracking

import android.content.Context
import android.location.LocationManager
import app.diagnostics.AppLog
import app.location2.LocationRepository
import app.settings2.DebugConfig
import common.AppSettings
import java.security.SecureRandom
import session.data.GpsCountModel

/**
 * Counts visible satellites and those used in the fix (through [Callback], registered by the
 * tracker) and publishes them to LocationRepository.satelliteState. Kotlin form of
 * GpsSatelliteListener.java, which used the removed GpsStatus API.
 */
class GpsSatelliteListener(val context: Context) {

    /** Null if the service is not a LocationManager. */
    val locationManager: Lazy<LocationManager?> = lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /** The registered GNSS callback, kept to unregister it. */
    var callback: GnssSatelliteCallback? = null

    class Callback(reporter: GpsSatelliteListener) : GnssSatelliteCallback(reporter)

    fun reportSatellites(usedInFix: Int, totalSatellites: Int) {
        // With the debug setting on, a random used-satellite count is reported instead of the real one.
        val reported = if (AppSettings.randomSatelliteCount && totalSatellites > 0) {
            if (DebugConfig.weakSignal) SecureRandom().nextInt(maxOf(1, (totalSatellites * 0.3).toInt()))
            else SecureRandom().nextInt(totalSatellites)
        } else {
            usedInFix
        }
        // This log always holds the real used-in-fix count.
        AppSettings.applicationOrNull()?.let {
            AppLog.log(it, "MainActivity gpsCountModel: $totalSatellites  $usedInFix", 12)
        }
        LocationRepository.satelliteState.value = GpsCountModel(totalSatellites, reported, false)
    }
}
