// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by SDK branches of app/actions/ServiceFactory. It does nothing.
package com.inmobi.media;

public final class Gc_2 {
    public static Object b(Gc_2 target) { return kotlin.Unit.INSTANCE; }
}
