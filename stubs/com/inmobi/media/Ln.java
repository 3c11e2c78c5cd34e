// Stand-in for an InMobi ads SDK internal class (shrunk name Ln; not served): the calls
// ClickActionHandler kind 2 and app/actions/ActionInvoker kind 1 make. They do nothing.
package com.inmobi.media;

import android.view.View;

public final class Ln {
    public static Object a(View view, oi target) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object b(View view, oi target) {
        return kotlin.Unit.INSTANCE;
    }
}
