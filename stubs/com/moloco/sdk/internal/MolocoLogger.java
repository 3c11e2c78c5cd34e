// Stand-in for the Moloco ads SDK's logger (com.moloco.sdk.internal.MolocoLogger; not served): only its
// settings holder a_2, whose flag a the default kind of app/callbacks/DeferredAction sets. Nothing is logged.
package com.moloco.sdk.internal;

public final class MolocoLogger {
    public static final class a_2 {
        public boolean a;
    }
}
