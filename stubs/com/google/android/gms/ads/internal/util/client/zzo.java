// Stand-in for a Google Mobile Ads internal logger (not served) app/callbacks/ListenerAdapter calls; it writes to the log.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    public static void c(String message) {
        Log.e("Ads", message);
    }
}
