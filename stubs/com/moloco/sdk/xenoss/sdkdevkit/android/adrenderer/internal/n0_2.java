// Stand-in for a Moloco ads SDK internal class (shrunk name n0_2, its URL opener; not served): DispatchCapturedLambda kind 6 hands it the SDK's privacy page. It opens nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public final class n0_2 {
    public void a(String url) {
    }
}
