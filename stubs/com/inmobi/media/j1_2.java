// Stand-in for an InMobi ads SDK internal class (shrunk name j1_2; not served): the static relay
// app/callbacks2/ViewClickHandler kind 3 calls. It does nothing.
package com.inmobi.media;

public final class j1_2 {
    public static Object a(l1_2 target, W_2 arg) { return kotlin.Unit.INSTANCE; }
}
