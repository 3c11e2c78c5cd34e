// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by the InMobi branch (kind 1) of app/actions/ActionWrapper. It does nothing.
package com.inmobi.media;

public final class gi {
    public static Object c(gi target) {
        return kotlin.Unit.INSTANCE;
    }
}
