// Stand-in for a Moloco ads SDK internal class (shrunk name b_2; not served): only the member the
// Moloco branch (default kind) of app.callbacks2.RouteExitOrAttachAction calls. It does nothing.
package com.moloco.sdk.internal;

import android.widget.FrameLayout;

public final class b_2 {
    public static void d(b_2 host, FrameLayout layout) {
    }
}
