// Stand-in for a Moloco ads SDK internal class (shrunk name g_2; not served): app/ui/handlers/ClickHandler kind 6 makes one from a companion a_2. It does nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2;

public final class g_2 {
    public g_2(a_2 companion) {}
}
