package locationcheck

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** The device's location switches, and whether the user was sent to the location settings. */
object LocationSettings {
    /** Set when the location settings screen is opened; the main screen clears it on return. */
    @Volatile
    var returnedFromSettings: Boolean = false

    /** Whether location is on; null when the system service is missing. */
    fun isLocationEnabled(context: Context): Boolean? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    fun isGpsEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            false
        }
    }
}
