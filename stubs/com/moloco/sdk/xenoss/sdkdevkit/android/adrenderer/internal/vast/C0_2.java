// Stand-in for a Moloco ads SDK internal class (shrunk name C0_2, a VAST tracking sender; not
// served): the send app.callbacks3.DispatchAction's default kind calls. Nothing is sent.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import java.util.List;

public final class C0_2 {
    public void a(List<String> urls, Object error, int position, Object creative) {
    }
}
