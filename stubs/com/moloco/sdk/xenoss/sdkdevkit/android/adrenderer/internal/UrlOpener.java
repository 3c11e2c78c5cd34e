// Stand-in for the Moloco ads SDK's URL opener (not served): ActionLambda2 kind 3 hands it the SDK's privacy page. It opens nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public final class UrlOpener {
    public void open(String url) {
    }
}
