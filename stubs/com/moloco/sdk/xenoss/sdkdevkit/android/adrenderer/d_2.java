// Stand-in for a Moloco ads SDK internal class (shrunk name d_2; not served): the combine step the Moloco
// branch (kind 5) of app/actions/LambdaInvoker passes. It gives false.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class d_2 implements Function3<Object, Object, Object, Object> {
    public d_2(int arity, Continuation<?> completion) {
    }

    @Override
    public Object invoke(Object first, Object second, Object continuation) {
        return Boolean.FALSE;
    }
}
