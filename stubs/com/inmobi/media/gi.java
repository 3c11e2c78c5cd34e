// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by the InMobi branches of app/actions/ActionWrapper (kind 1), SwitchInvoker (kind 5) and MultiActionHandler (kind 3). It does nothing.
package com.inmobi.media;

public final class gi {
    public static Object a(gi target, boolean value) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object b(gi target) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object c(gi target) {
        return kotlin.Unit.INSTANCE;
    }
}
