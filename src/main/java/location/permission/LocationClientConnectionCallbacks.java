/*
 * Reconnects a helper's GoogleApiClient when its connection is suspended, and takes no action when
 * a connection completes.
 */
package location.permission;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

public final class LocationClientConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final GpsServiceHelper helper;

    public LocationClientConnectionCallbacks(GpsServiceHelper gpsServiceHelper) {
        this.helper = gpsServiceHelper;
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        GpsServiceHelper gpsServiceHelper = new WeakReference<>(this.helper).get();
        // Does nothing when the helper or its client is null. Otherwise it asks the client to
        // connect again.
        if (gpsServiceHelper != null) {
            GoogleApiClient apiClient = gpsServiceHelper.getGoogleApiClient();
            if (apiClient != null) {
                apiClient.connect();
            }
        }
    }
}
