/*
 * Returns a new android.media.metrics NetworkEvent builder on every call.
 */
package app.metrics2;

import android.media.metrics.NetworkEvent;

public final class NetworkEventFactory {
    public static NetworkEvent.Builder newBuilder() {
        return new NetworkEvent.Builder();
    }
}
