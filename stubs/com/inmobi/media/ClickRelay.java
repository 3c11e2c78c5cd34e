// Stand-in for an InMobi ads SDK internal class (click relay; not served): the call app/ui/handlers/ClickDispatcher's SDK branch (kind 1) makes. It hands the click to the given callback.
package com.inmobi.media;

import android.view.View;
import kotlin.jvm.functions.Function1;

public final class ClickRelay {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void onClick(Function1 callback, View view) { callback.invoke(view); }
}
