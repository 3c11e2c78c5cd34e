/*
 * Builds map marker options whose icons are rendered from drawable resources, and answers platform
 * checks for Play services, location permissions and the GPS provider. getMarkerOptions looks
 * first in its own marker cache, then in DigitBitmapLoader's shared bitmap cache, and renders the
 * drawable only when neither has a usable result, storing what it makes in both caches.
 * markerCache is a plain HashMap with no locking. The Play services and GPS checks catch
 * exceptions and fall back to a fixed answer.
 */
package app.simulation

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.support.DigitBitmapLoader
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

object MapDefaults {

    /**
     * Keyed by the drawable resource id passed as speed; entries are never removed, so each id
     * built stays cached for the life of the object.
     */
    private val markerCache: MutableMap<Int, MarkerOptions> = HashMap()

    /**
     * The speed argument is used as a drawable resource id; repeat calls with the same id return
     * the same MarkerOptions instance, so changes one caller makes are seen by later callers.
     */
    fun getMarkerOptions(speed: Int, context: Context): MarkerOptions {
        val cachedOptions = markerCache[speed]

        if (cachedOptions != null) {
            return cachedOptions
        }

        val markerOptions: MarkerOptions = MarkerOptions()
            // flat marker, anchored at its center
            .flat(true).anchor(0.5f, 0.5f)

        var bitmap: Bitmap?
        bitmap = DigitBitmapLoader.bitmapCache[speed.toString()]

        // A bitmap that was recycled elsewhere counts as missing and is rendered again; the shared
        // cache key is the id's decimal string.
        if (bitmap == null || bitmap!!.isRecycled()) {
            bitmap = speedDrawableToBitmap(context, speed)
            // cache the bitmap
            DigitBitmapLoader.bitmapCache[speed.toString()] = bitmap
        }

        // Without a bitmap, or if the descriptor cannot be made, the options keep the default
        // marker icon.
        if (bitmap != null) try {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        } catch (ignored: Exception) {
        }

        // Cached whether or not an icon was set, so a failed render is not retried for this id.
        markerCache[speed] = markerOptions // cache the marker

        return markerOptions
    }

    // renders the drawable resource at its intrinsic size
    private fun speedDrawableToBitmap(context: Context, speed: Int): Bitmap? {
        // getDrawable throws for an unknown resource id; that exception is not caught here and
        // reaches the caller of getMarkerOptions.
        val drawable: Drawable? = ContextCompat.getDrawable(context, speed)
        return drawable?.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    // check whether Google Play Services is available
    fun isGooglePlayAvailable(context: Context): Boolean {
        // Any result other than SUCCESS, including one that only needs an update, counts as
        // unavailable, as does an exception.
        try {
            val gApi = GoogleApiAvailability.getInstance()
            val resultCode = gApi.isGooglePlayServicesAvailable(context)
            if (resultCode == ConnectionResult.SUCCESS) return true

        } catch (ex: Exception) {
        }

        return false
    }

    /** Google maps need Play services. */
    fun isMapAvailable(context: Context): Boolean = isGooglePlayAvailable(context)

    /** Precise and approximate location both granted. */
    fun hasFullLocationAccess(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Any location permission granted (approximate is enough). */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // check whether GPS provider is available
    fun isGpsProviderAvailable(context: Context): Boolean {
        // True only when the device lists a GPS provider at all, enabled or not; a missing
        // LocationManager or an exception gives false.
        try {
            val lm =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (lm != null) {
                val providers = lm.allProviders
                if (providers != null) {
                    return providers.contains(LocationManager.GPS_PROVIDER)
                }
            }
        } catch (ex: Exception) {
        }

        return false
    }

    /**
     * Returns false when there is no LocationManager, but true if the lookup throws, so a failure
     * reads as enabled.
     */
    fun isGpsEnabled(context: ContextWrapper): Boolean {
        try {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (locationManager != null) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
            return false
        } catch (ex: Exception) {
        }

        return true
    }
}
