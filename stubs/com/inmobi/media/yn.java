// Stand-in for an InMobi ads SDK internal class (shrunk name yn; not served): the call
// app/ui/handlers/SplashStepAction's SDK branch (kind 1) makes. It does nothing.
package com.inmobi.media;

import android.view.View;
import kotlin.Unit;

public final class yn {
    public static Object a(View view, xn target) {
        return Unit.INSTANCE;
    }
}
