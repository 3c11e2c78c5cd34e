// Stand-in for an InMobi ads SDK internal class (shrunk name Na_2; not served): the one static
// relay NaviTabCallback kind 1 calls. No ad SDK runs here, so it does nothing.
package com.inmobi.media;

public final class Na_2 {
    public static Object a(Na_2 target, I2_2 arg) { return kotlin.Unit.INSTANCE; }
}
