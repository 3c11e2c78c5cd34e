// Stand-in for a Google Mobile Ads internal (not served): holds the ad client app/callbacks/ListenerAdapter reads (g.b).
package com.google.android.gms.ads.internal.client;

public final class zzay {
    public static final zzay g = new zzay();
    public final zzaw b = new zzaw();
}
