// Stand-in for an InMobi ads SDK internal (shrunk a2_2, not served): the call app/navigation/callbacks/ActionHandler kind 3 makes. It does nothing.
package com.inmobi.media;

public final class a2_2 {
    public static Object a(a2_2 target, c6_2 item) {
        return kotlin.Unit.INSTANCE;
    }
}
