// Stand-in for an InMobi ads SDK internal class (shrunk name Jc_2; not served): the native-ad
// relays app/callbacks2/ActionClickHandler, ViewActionHandler, ViewClickHandler,
// app/location/ViewActionHandler, app/ui/handlers/ActionDispatcher and ClickHandler call (b, c, d, e, g, h). They do nothing.
package com.inmobi.media;

import com.inmobi.ads.InMobiNative;

public class Jc_2 {
    public static Object b(Jc_2 target, InMobiNative ad) { return kotlin.Unit.INSTANCE; }

    public static Object c(Jc_2 target, InMobiNative ad) { return kotlin.Unit.INSTANCE; }

    public static Object d(Jc_2 target, InMobiNative ad) { return kotlin.Unit.INSTANCE; }

    public static Object e(Jc_2 target, InMobiNative ad) { return kotlin.Unit.INSTANCE; }

    public static Object g(Jc_2 target, InMobiNative ad) { return kotlin.Unit.INSTANCE; }

    public static Object h(Jc_2 target, InMobiNative ad) { return kotlin.Unit.INSTANCE; }
}
