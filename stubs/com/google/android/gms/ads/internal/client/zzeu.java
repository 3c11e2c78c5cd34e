// Stand-in for a Google Mobile Ads internal (not served): the manager (lock h, service i, callback j) app/callbacks/ListenerAdapter uses.
package com.google.android.gms.ads.internal.client;

public final class zzeu {
    private static final zzeu instance = new zzeu();
    public final Object h = new Object();
    public zzcy i;
    public Object j;

    public static zzeu c() {
        return instance;
    }
}
