// Stand-in for a Moloco ads SDK internal (shrunk com.moloco.sdk.internal.http.b_2; not served): the HTTP client configuration GuardedCapturedLambda's last kind calls. It does nothing.
package com.moloco.sdk.internal.http;

public class b_2 {
    public void invoke(td.g_2.a_2 config) {
    }
}
