// Stand-in for an InMobi ads SDK internal class (shrunk name l1_2; not served): the static relays
// the SDK branches of NaviTabCallback, app/dispatch/LayoutGravityRunnable,
// app/actions/ActionInvoker2 and app/ui/handlers/SwitchedZeroArgFunction call. No ad SDK runs here, so they do nothing.
package com.inmobi.media;

public final class l1_2 {
    public static Object a(l1_2 target, c6_2 arg) { return kotlin.Unit.INSTANCE; }
    public static void b(l1_2 target) { }
    public static Object d(l1_2 target) { return kotlin.Unit.INSTANCE; }
    public static Object e(l1_2 target) { return kotlin.Unit.INSTANCE; }
}
