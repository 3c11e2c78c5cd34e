// Stand-in for a Moloco ads SDK internal class (shrunk name a.a.c; not served): only the type app/actions/ButtonActionInvoker (else kind) passes on. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

public final class a_2 {
    public static final class a_3 {
        public static final class c_2 {
        }
    }
}
