// Stand-in for a Moloco ads SDK internal class (shrunk name h_2, a VAST linear player; not served):
// the tracker, position and creative app.callbacks3.DispatchAction's default kind reads. Nothing
// creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear;

import java.util.List;

public final class h_2 {
    public Tracker q;
    public int z;
    public Object i;

    public static final class Tracker {
        public List<String> a;
        public Object c;
    }
}
