/*
 * Listens for a failed Google API client connection and responds by setting the activity's
 * googleApiClient field to null, without inspecting the connection result.
 */
package app.ui.handlers

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import gps.speedometer.gpsspeedometer.odometer.activity.PermissionSettingsActivity
import java.lang.ref.WeakReference

class GoogleConnectionFailedListener(@JvmField val activity: PermissionSettingsActivity) : GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(result: ConnectionResult) {
        val ref: WeakReference<PermissionSettingsActivity> = WeakReference(activity)
        val host = ref.get()
        if (host != null) {
            host.googleApiClient = null
        }
    }
}
