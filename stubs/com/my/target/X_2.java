// Stand-in for a myTarget ads SDK internal (shrunk X_2, not served): its listener b_2, which
// app/callbacks/ListenerAdapter and app/debug/DebugLocationAction implement, each with one of its calls.
package com.my.target;

import W9.Y0_2;
import W9.j2_2;
import adsdk.AdFailure;
import adsdk.AdResponse;

public final class X_2 {
    public interface b_2 {
        default void a(j2_2 source, Y0_2 args) {
        }

        default void a(AdResponse response, AdFailure failure) {
        }
    }
}
