// Stand-in for a Moloco ads SDK internal class (shrunk name e_2; not served): only the stream event
// type (b_2) app/callbacks2/ViewActionHandler kind 4 passes on. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class e_2 {
    public static final class b_2 {
        private b_2() {}
    }
}
