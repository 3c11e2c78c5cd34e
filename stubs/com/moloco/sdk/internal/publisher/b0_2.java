// Stand-in for a Moloco ads SDK internal class (shrunk name b0_2; not served): the call the default kind
// of app/actions/LambdaInvoker makes. It does nothing.
package com.moloco.sdk.internal.publisher;

public final class b0_2 {
    public void b() {
    }
}
