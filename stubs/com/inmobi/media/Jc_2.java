// Stand-in for an InMobi ads SDK internal class (shrunk name Jc_2; not served): only the member the
// InMobi branch (kind 3) of app.callbacks2.ActionClickHandler calls. It does nothing.
package com.inmobi.media;

import com.inmobi.ads.InMobiNative;

public final class Jc_2 {
    public static Object c(Jc_2 target, InMobiNative ad) {
        return kotlin.Unit.INSTANCE;
    }
}
