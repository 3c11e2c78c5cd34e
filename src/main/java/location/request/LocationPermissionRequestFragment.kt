package location.request

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import location.permission.GpsServiceHelper
import location.permission.LocationPermissionHelper
import location.permission.LocationPermissionLauncher
import location.permission.LocationPermissionRequestState

/**
 * Headless fragment (tag "permission_request") that runs the GPS-on and location-permission flow
 * for its activity. The result launchers are registered when the fragment is constructed, as
 * registerForActivityResult requires; the dialogs are kept on [dialogs] and reused.
 */
class LocationPermissionRequestFragment : Fragment() {

    val requestState = LocationPermissionRequestState(this)
    val dialogs = LocationPermissionLauncher(this)
    private var gpsHelper: GpsServiceHelper? = null

    /**
     * Waits until the fragment is attached (it is added without waiting for the commit), then asks
     * for what is missing: GPS on first, then the location permission. True when both are granted.
     */
    suspend fun requestPermissionsAsync(): Boolean {
        lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {}
        val gps = gpsHelper ?: GpsServiceHelper(this, dialogs, requestState).also { gpsHelper = it }
        return LocationPermissionHelper(this, dialogs, requestState, gps).hasAllPermissions()
    }

    override fun onDestroy() {
        dialogs.dialog?.dismiss()
        dialogs.settingsDialog?.dismiss()
        gpsHelper?.googleApiClient?.disconnect()
        super.onDestroy()
    }
}
