// Stand-in for a myTarget ads SDK internal class (shrunk name E_2; not served): only the members
// app/ads/callback/SwitchRunnable reads and calls (kind 1). It does nothing.
package com.my.target;

public class E_2 {
    public boolean o;
    public final Tracker d = new Tracker();

    public void i() {
    }

    public static class Tracker {
        public void setActive(boolean active) {
        }

        public void reset() {
        }
    }
}
