// Stand-in for a Moloco ads SDK internal class (shrunk name e_2; not served): the ad renderer the Moloco
// branch (kind 5) of app/actions/LambdaInvoker combines into a state flow. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class e_2 {
    public CoroutineScope a;
    public Flow e;

    public StateFlow isLoaded() {
        return null;
    }
}
