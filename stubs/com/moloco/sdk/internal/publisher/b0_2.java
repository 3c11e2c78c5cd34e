// Stand-in for a Moloco ads SDK internal class (shrunk name b0_2; not served): the calls
// app/actions/ActionInvoker2's SDK branch (kind 8) and the default kind of app/actions/LambdaInvoker make.
// They do nothing.
package com.moloco.sdk.internal.publisher;

public final class b0_2 {
    public void a() { }

    public void b() { }
}
