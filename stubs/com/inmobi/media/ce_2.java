// Stand-in for an InMobi ad SDK internal (com.inmobi.media.ce_2, an ad view's click handlers); the
// SDK is not in the build. Only the members the app's click dispatchers call.
package com.inmobi.media;

import android.view.View;

public class ce_2 {
    public static void a(ce_2 owner, View view) {
    }

    public static void b(ce_2 owner, View view) {
    }
}
