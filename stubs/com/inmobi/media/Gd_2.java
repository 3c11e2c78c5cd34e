// Stand-in for an InMobi ads SDK internal class (shrunk name Gd; not served): the call app/actions/ActionInvoker2's SDK branch (kind 3) makes. It does nothing.
package com.inmobi.media;

public final class Gd_2 {
    public static Object a(Gd_2 target) { return kotlin.Unit.INSTANCE; }
}
