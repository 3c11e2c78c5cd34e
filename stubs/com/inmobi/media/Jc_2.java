// Stand-in for an InMobi ads SDK internal class (shrunk name Jc_2; not served): only the members the
// InMobi branches of app.callbacks2.ActionClickHandler (kind 3) and app.ui.handlers.ActionDispatcher
// (kind 5) call. They do nothing.
package com.inmobi.media;

import com.inmobi.ads.InMobiNative;

public final class Jc_2 {
    public static Object c(Jc_2 target, InMobiNative ad) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object d(Jc_2 target, InMobiNative ad) {
        return kotlin.Unit.INSTANCE;
    }
}
