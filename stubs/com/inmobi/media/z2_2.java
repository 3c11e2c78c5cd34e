// Stand-in for an InMobi ads SDK internal class (shrunk name z2_2; not served): only the member
// app/dispatch/TabRunnable (kind 1) calls. Nothing is run.
package com.inmobi.media;

public class z2_2 {
    public static void a(z2_2 target) {
    }
}
