// Stand-in for a Moloco ads SDK internal class (shrunk name a_2, a VAST companion renderer; not served): only the type app/ui/handlers/ClickHandler kind 6 casts to and hands to compose.g_2. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion;

public final class a_2 {
    private a_2() {}
}
