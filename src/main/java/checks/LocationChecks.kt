package checks

import android.content.Context
import app.simulation.MapDefaults

/** The checks the current-position service makes before asking for fixes. */
object LocationChecks {
    /** Any location permission is granted. */
    @JvmStatic
    fun hasPermission(context: Context): Boolean = MapDefaults.hasLocationPermission(context)

    /** Fused location can be used (Google Play services are available). */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = MapDefaults.isGooglePlayAvailable(context)
}
