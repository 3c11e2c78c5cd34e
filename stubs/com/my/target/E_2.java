// Stand-in for a myTarget ads SDK internal class (shrunk name E_2; not served): only the members
// app/ads/callback/SwitchRunnable (kind 1) and app/debug/DebugIapAction read and call. It does nothing.
package com.my.target;

import android.content.Context;
import android.view.View;

public class E_2 {
    public boolean o;
    public Tracker d;
    public w_2 j;
    public Object a;
    public Opener c;

    public void i() {
    }

    public static class Tracker extends View {
        public Tracker(Context context) {
            super(context);
        }

        public void setActive(boolean active) {
        }

        public void reset() {
        }
    }

    public static class Opener {
        public void c(Object ad, Context context) {
        }
    }
}
