// Stand-in for a myTarget ads SDK internal class (shrunk name t0_2, a banner engine; not served): the members app/debug/DebugLocationAction reads and calls. Nothing creates one.
package com.my.target;

import android.view.View;

import adsdk.StandardAd;

public final class t0_2 {
    public View a;
    public c_2 d;
    public boolean h;
    public int i;

    public void b(StandardAd ad) {
    }

    public static final class c_2 implements Runnable {
        @Override
        public void run() {
        }
    }
}
