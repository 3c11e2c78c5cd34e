// Stand-in for an InMobi ads SDK internal class (shrunk name ee; not served): the call app/actions/ActionInvoker's SDK branch (kind 2) makes. It does nothing.
package com.inmobi.media;

public final class ee_2 {
    public static Object a(ve target, short value) { return kotlin.Unit.INSTANCE; }
}
