// Stand-in for an InMobi ads SDK internal class (shrunk name we; not served): the calls the SDK
// branches of app/ui/handlers/SwitchedActivityFunction and the classes named beside each member make.
// They do nothing.
package com.inmobi.media;

import kotlin.Unit;

public final class we_2 {
    public static Object a(we_2 target) {
        return Unit.INSTANCE;
    }

    // app/actions/SwitchInvoker kind 6.
    public static Object b(we_2 target) {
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

    // app/ui/handlers/SwitchedZeroArgFunction kind 4.
    public static Object g(we_2 target) {
        return Unit.INSTANCE;
    }
}
