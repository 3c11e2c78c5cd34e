// Stand-in for an InMobi ads SDK internal class (shrunk name Ln; not served): the click handler ClickActionHandler kind 2 calls. It does nothing.
package com.inmobi.media;

import android.view.View;

public final class Ln {
    public static Object a(View view, oi target) {
        return kotlin.Unit.INSTANCE;
    }
}
