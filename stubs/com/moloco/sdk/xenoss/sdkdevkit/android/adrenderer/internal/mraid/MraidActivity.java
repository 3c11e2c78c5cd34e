// Stand-in for the Moloco ads SDK's MRAID activity (not served): only the store installer that
// app.callbacks.CallbackAdapter's default kind calls. No ad is shown here, so nothing sets one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public final class MraidActivity {
    public StoreInstaller storeInstallerImpl;

    public interface StoreInstaller {
        void a();
    }
}
