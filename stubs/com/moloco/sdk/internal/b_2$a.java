// Stand-in for a Moloco ads SDK internal class (shrunk name b$a; not served): the attach listener the
// Moloco branch (default kind) of app.callbacks2.RouteExitOrAttachAction adds. It does nothing.
package com.moloco.sdk.internal;

import android.view.View;
import android.widget.FrameLayout;

public final class b_2$a implements View.OnAttachStateChangeListener {
    public b_2$a(FrameLayout view, b_2 host, FrameLayout layout) {
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
