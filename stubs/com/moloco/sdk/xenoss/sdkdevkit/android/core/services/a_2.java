// Stand-in for a Moloco ads SDK internal class (shrunk name a_2; not served): the type app/ui/handlers/LambdaDispatcher's default kind casts to. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

public final class a_2 {
    public static final class a_3 {
        public static final class c_2 {
        }
    }
}
