/*
 * Receives connection failures from a Google API client and passes each ConnectionResult unchanged
 * to ob_2.a, without keeping any state.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.ob_2;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ob_2.a(connectionResult);
    }
}
