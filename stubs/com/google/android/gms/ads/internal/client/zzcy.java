// Stand-in for a Google Mobile Ads internal (not served): the ad service app/callbacks/ListenerAdapter asks to open the inspector. It opens nothing.
package com.google.android.gms.ads.internal.client;

public class zzcy {
    public void zzt(s7.p_2 listener) {
    }
}
