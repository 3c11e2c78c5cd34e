/*
 * Turns the rationale answer into either an immediate false for the callback or a system
 * permission request for both location permissions. In the request case the answer reaches the
 * callback through the adapter stored on the activity.
 */
package clickactions

import android.Manifest
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import mainui.PermissionCallbackAdapter

/**
 * Answer to the location permission rationale: "Grant now" asks the system, "Later" reports not
 * granted to the callback.
 */
class ClickAction(
    private val kind: Int,
    private val activity: MainV20Activity,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(positive: Boolean) {
        if (!positive) {
            callback(false)
            return
        }
        val launcher = activity.permissionLauncher
        // With no registered launcher no request can be made, so the answer counts as not granted.
        if (launcher == null) {
            callback(false)
            return
        }
        // The callback, request time and requested flag live on the activity, since launch itself
        // takes no callback.
        activity.locationPermissionCallback = PermissionCallbackAdapter(callback, 0)
        activity.permissionRequestTime = System.currentTimeMillis()
        launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        activity.permissionRequested = true
    }
}
