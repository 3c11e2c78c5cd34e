// Stand-in for an InMobi ads SDK internal class (shrunk name we; not served): the call
// app/ui/handlers/SwitchedActivityFunction's SDK branch (kind 3) makes. It does nothing.
package com.inmobi.media;

import kotlin.Unit;

public final class we_2 {
    public static Object a(we_2 target) {
        return Unit.INSTANCE;
    }

    // app/callbacks3/DispatchAction kind 1.
    public static Object c(we_2 target) {
        return Unit.INSTANCE;
    }

    // app/actions/ActionWrapper kind 2.
    public static Object h(we_2 target) {
        return Unit.INSTANCE;
    }
}
