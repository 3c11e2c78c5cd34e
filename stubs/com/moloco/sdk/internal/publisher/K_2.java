// Stand-in for a Moloco ads SDK internal class (shrunk name K; not served): the state app/actions/ActionInvoker2 (kind 7) reads and the call ButtonActionInvoker (else kind) makes. It holds nothing and does nothing.
package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2;

public final class K_2 {
    public final State q = new State();
    public final Events r = new Events();

    public static final class State {
        public Object c;
    }

    public static final class Events {
        public void f(a_2.a_3.c_2 event) { }
    }
}
