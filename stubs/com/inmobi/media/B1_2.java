// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by the InMobi branch (kind 1) of app/navigation2/ValueMapper. It does nothing.
package com.inmobi.media;

public final class B1_2 {
    public static Object a(com.google.android.gms.appset.AppSetIdInfo info) {
        return kotlin.Unit.INSTANCE;
    }
}
