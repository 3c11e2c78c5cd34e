// Stand-in for an InMobi ads SDK internal class (shrunk name l1_2; not served): the one static
// relay NaviTabCallback's default kind calls. No ad SDK runs here, so it does nothing.
package com.inmobi.media;

public final class l1_2 {
    public static Object a(l1_2 target, c6_2 arg) { return kotlin.Unit.INSTANCE; }
}
