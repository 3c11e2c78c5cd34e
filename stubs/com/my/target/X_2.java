// Stand-in for a myTarget ads SDK internal (shrunk X_2, not served): its listener b_2, which app/callbacks/ListenerAdapter implements.
package com.my.target;

import W9.Y0_2;
import W9.j2_2;

public final class X_2 {
    public interface b_2 {
        void a(j2_2 source, Y0_2 args);
    }
}
