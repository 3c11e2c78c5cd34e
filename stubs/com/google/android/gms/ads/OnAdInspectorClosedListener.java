// Stand-in for the Google Mobile Ads SDK (AdMob): the ad inspector's close callback.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
