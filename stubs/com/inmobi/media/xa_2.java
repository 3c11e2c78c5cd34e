// Stand-in for an InMobi ads SDK internal class (shrunk name xa_2; not served): the call app/dispatch/DispatchRunnable kind 0 makes. It does nothing.
package com.inmobi.media;

public final class xa_2 {
    public static void a(xa_2 target, String first, String second) {
    }
}
