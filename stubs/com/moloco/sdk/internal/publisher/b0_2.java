// Stand-in for a Moloco ads SDK internal class (shrunk name b0; not served): the call app/actions/ActionInvoker2's SDK branch (kind 8) makes. It does nothing.
package com.moloco.sdk.internal.publisher;

public final class b0_2 {
    public void a() { }
}
