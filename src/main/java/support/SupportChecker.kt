package support

import android.content.Context
import android.content.pm.PackageManager

/** Whether this device can run the speedometer: it needs a GPS receiver. */
object SupportChecker {
    @JvmStatic
    fun isSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
}
