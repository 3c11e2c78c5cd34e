// Stand-in for an InMobi ads SDK internal class (shrunk name sm; not served): the click handler
// app/dispatch/ClickHandler kind 0 calls. It does nothing.
package com.inmobi.media;

import android.view.View;

public final class sm {
    public static void a(tm target, View view) {
    }
}
