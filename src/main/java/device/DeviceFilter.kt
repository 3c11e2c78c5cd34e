package device

import android.app.ActivityManager
import android.content.Context

/** Devices that get no splash ad: low-memory ones. */
object DeviceFilter {
    @JvmStatic
    fun isExcludedDeviceInType(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return am.isLowRamDevice
    }
}
