package app.location2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.simulation.MapDefaults
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * One-shot position for screens outside a trip: the fused client's last location when Play
 * services are there, else the most accurate last-known fix of the enabled providers. Null without
 * the fine-location permission or any fix.
 */
class LocationClient(private val context: Context) {

    private val locationManager: LocationManager? by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    suspend fun getCurrentLocation(): Location? = getLastLocation()

    @SuppressLint("MissingPermission")
    suspend fun getLastLocation(): Location? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) return null
        val fused = if (MapDefaults.isGooglePlayAvailable(context)) {
            suspendCancellableCoroutine<Location?> { continuation ->
                LocationServices.getFusedLocationProviderClient(context).lastLocation
                    .addOnSuccessListener { continuation.resume(it) }
                    .addOnFailureListener { continuation.resume(null) }
            }
        } else null
        return fused ?: bestLastKnown()
    }

    /** The most accurate last-known fix across the enabled providers. */
    @SuppressLint("MissingPermission")
    private fun bestLastKnown(): Location? = try {
        locationManager?.getProviders(true)
            ?.mapNotNull { locationManager?.getLastKnownLocation(it) }
            ?.minByOrNull { if (it.hasAccuracy()) it.accuracy else Float.MAX_VALUE }
    } catch (e: Exception) {
        null
    }
}
