// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by SDK branches of app/actions/ServiceFactory, ActionInvoker2, LambdaInvoker, app/callbacks/DeferredAction and app/ui/handlers/SwitchedZeroArgFunction. It does nothing.
package com.inmobi.media;

public final class Ql {
    public static Object c(Ql target) { return kotlin.Unit.INSTANCE; }
    public static Object g(Ql target) { return kotlin.Unit.INSTANCE; }
    public static Object e(Ql target) { return kotlin.Unit.INSTANCE; }
    public static Object h(Ql target) { return kotlin.Unit.INSTANCE; }
    public static Object b(Ql target) { return kotlin.Unit.INSTANCE; }
}
