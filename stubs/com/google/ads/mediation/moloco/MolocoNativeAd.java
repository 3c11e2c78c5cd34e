// Stand-in for the Moloco mediation adapter's native ad (com.google.ads.mediation.moloco; not
// served): only the click relay app.callbacks.ClickDispatcher's default kind calls. It does nothing.
package com.google.ads.mediation.moloco;

import android.view.View;

public final class MolocoNativeAd {
    public static void a(MolocoNativeAd ad, View view) {
    }
}
