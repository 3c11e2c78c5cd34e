// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by SDK branches of app/actions/ServiceFactory and LambdaInvoker. It does nothing.
package com.inmobi.media;

public final class ea_2 {
    public static Object a(ea_2 target, String name) { return kotlin.Unit.INSTANCE; }
    public static Object a(ea_2 target) { return kotlin.Unit.INSTANCE; }
}
