// Stand-in for an InMobi ads SDK internal class (shrunk name Ln; not served): the call app/actions/ActionInvoker's SDK branch (kind 1) makes. It does nothing.
package com.inmobi.media;

public final class Ln {
    public static Object b(android.view.View view, oi target) { return kotlin.Unit.INSTANCE; }
}
