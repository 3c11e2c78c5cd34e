// Stand-in for a Moloco ads SDK internal class (shrunk name e_2; not served): the holder whose field a
// the Moloco branch (kind 4) of app/actions/LambdaInvoker reads and calls H() on. It does nothing.
package com.moloco.sdk.internal;

public final class e_2 {
    public e_2 a;

    public Object H() {
        return kotlin.Unit.INSTANCE;
    }
}
