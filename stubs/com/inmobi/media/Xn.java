// Stand-in for an InMobi ads SDK internal class (shrunk name Xn; not served): the call
// app/ui/handlers/SwitchedActivityFunction's SDK branch (kind 2) and app/actions/SwitchInvoker's (kind 4)
// make. They do nothing.
package com.inmobi.media;

import kotlin.Unit;

public final class Xn {
    public static Object a(Xn target) {
        return Unit.INSTANCE;
    }

    public static Object b(Xn target) {
        return Unit.INSTANCE;
    }
}
