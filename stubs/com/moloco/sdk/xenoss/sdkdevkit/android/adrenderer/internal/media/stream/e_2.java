// Stand-in for a Moloco ads SDK internal class (shrunk name e_2; not served): only the stream event
// types (b_2, a_2) app/callbacks2/ViewActionHandler kind 4 and app/ui/handlers/ClickHandler kind 5
// pass on. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class e_2 {
    public static final class b_2 {
        private b_2() {}
    }

    public static final class a_2 {
        private a_2() {}
    }
}
