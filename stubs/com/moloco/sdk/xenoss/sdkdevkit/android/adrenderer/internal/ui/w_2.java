// Stand-in for a Moloco ads SDK internal class (shrunk name w_2; not served): the call the Moloco branch
// (kind 4) of app/navigation/callbacks/MultiActionHandler makes. It does nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2;

public final class w_2 {
    public void f(a_2.a_3.c_2 value) {
    }
}
