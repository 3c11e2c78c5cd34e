/*
 * Handles a failed Google API client connection by clearing the helper's client, so later settings
 * checks report GPS as unavailable.
 */
package location.permission

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import java.lang.ref.WeakReference

internal class ConnectionFailedListener(
    private val helper: GpsServiceHelper,
) : GoogleApiClient.OnConnectionFailedListener {

    override fun onConnectionFailed(result: ConnectionResult) {
        WeakReference(helper).get()?.run { googleApiClient = null }
    }
}
