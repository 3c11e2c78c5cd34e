// Stand-in for an InMobi ads SDK internal class (shrunk name na_2; not served): only the members
// the app's merged runnables call (app/dispatch/TabRunnable kind 0). Nothing is run.
package com.inmobi.media;

public class na_2 {
    public static void a(na_2 target) {
    }
}
