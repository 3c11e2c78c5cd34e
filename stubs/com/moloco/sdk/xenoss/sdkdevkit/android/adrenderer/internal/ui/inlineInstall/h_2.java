// Stand-in for a Moloco ads SDK internal class (shrunk name h_2; not served): only the type the
// Moloco branch (default kind) of app.callbacks2.ActionClickHandler passes on.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall;

public final class h_2 {
}
