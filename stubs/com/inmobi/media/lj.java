// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by SDK branches of app/actions/ServiceFactory, ActionInvoker2, LambdaInvoker, app/callbacks/DeferredAction and app/ui/handlers/SwitchedZeroArgFunction. It does nothing.
package com.inmobi.media;

public final class lj {
    public static Object h(lj target) { return kotlin.Unit.INSTANCE; }
    public static Object j(lj target) { return kotlin.Unit.INSTANCE; }
    public static Object g(lj target) { return kotlin.Unit.INSTANCE; }
    public static Object e(lj target) { return kotlin.Unit.INSTANCE; }
    public static Object k(lj target) { return kotlin.Unit.INSTANCE; }
}
