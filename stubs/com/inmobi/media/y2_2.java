// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by an SDK branch of app/actions/ServiceFactory. It does nothing.
package com.inmobi.media;

public final class y2_2 {
    public static Object a(y2_2 target) { return kotlin.Unit.INSTANCE; }
}
