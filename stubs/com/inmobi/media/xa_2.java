// Stand-in for an InMobi ads SDK internal class (shrunk name xa_2; not served): only the members the
// InMobi branches of app.callbacks2.ActionClickHandler (kind 4) and app.dispatch.DispatchRunnable
// (kind 0) call. They do nothing.
package com.inmobi.media;

public final class xa_2 {
    public static Object a(xa_2 target, Pe_2 value) {
        return kotlin.Unit.INSTANCE;
    }

    public static void a(xa_2 target, String first, String second) {
    }
}
