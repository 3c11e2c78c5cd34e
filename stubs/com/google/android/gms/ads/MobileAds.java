// Stand-in for the Google Mobile Ads SDK (AdMob): only openAdInspector, which the debug ad-test
// screen calls. No ad SDK runs here, so the inspector closes at once with an "unavailable" error.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (listener != null) {
            listener.onAdInspectorClosed(new AdInspectorError(0, "Ad inspector is not available.", "com.google.android.gms.ads"));
        }
    }
}
