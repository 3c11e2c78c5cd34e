// Stand-in for an InMobi ads SDK internal class (shrunk name xa_2; not served): only the member the
// InMobi branch (kind 4) of app.callbacks2.ActionClickHandler calls. It does nothing.
package com.inmobi.media;

public final class xa_2 {
    public static Object a(xa_2 target, Pe_2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
