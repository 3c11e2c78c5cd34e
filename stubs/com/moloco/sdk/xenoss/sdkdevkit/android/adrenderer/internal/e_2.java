// Stand-in for an ads SDK internal class (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal; shrunk name, not served): called by an SDK branch of app/actions/ServiceFactory. It does nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public final class e_2 {
    public static Object g(e_2 target) { return kotlin.Unit.INSTANCE; }
}
