// Stand-in for a Moloco ads SDK internal model (shrunk name e; not served): the field chain
// app/ui/handlers/SwitchedActivityFunction's SDK branch (kind 4) reads (d.d). It holds no value.
package com.moloco.sdk.internal.ortb.model;

public final class e_2 {
    public final Inner d = new Inner();

    public static final class Inner {
        public Object d;
    }
}
