/*
 * Calls InMobiSdk.b with no arguments on whichever thread runs it.
 */
package app.sdk;

import com.inmobi.sdk.InMobiSdk;

public final class SdkStartRunnable implements Runnable {
    @Override
    public final void run() {
        InMobiSdk.b();
    }
}
