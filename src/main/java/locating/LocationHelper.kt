/*
 * Picks the newest cached position among the enabled location providers, without asking for a new
 * fix. fetch runs on the IO dispatcher, needs fine or coarse location permission, and compares
 * each provider's last-known location by its time.
 */
package locating

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The freshest last-known position of the GPS, network and passive providers. */
class LocationHelper(private val appContext: Context) {

    @SuppressLint("MissingPermission")
    suspend fun fetch(): Location? = withContext(Dispatchers.IO) {
        val granted = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Without either permission the result is null, the same as when no provider has a
        // position.
        if (!granted) return@withContext null
        val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return@withContext null
        var best: Location? = null
        for (provider in manager.getProviders(true)) {
            val location = try {
                manager.getLastKnownLocation(provider)
            } catch (e: Exception) {
                null
            } ?: continue
            // The later time wins: fixes at 1000 and 1500 ms keep the 1500 one; on equal times the
            // earlier-listed provider stays.
            if (best == null || location.time > best.time) best = location
        }
        best
    }
}
