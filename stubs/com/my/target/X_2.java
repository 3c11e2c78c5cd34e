// Stand-in for a myTarget ads SDK internal class (shrunk name X_2; not served): the load callback app/debug/DebugLocationAction implements.
package com.my.target;

import adsdk.AdFailure;
import adsdk.AdResponse;

public final class X_2 {
    public interface b_2 {
        void a(AdResponse response, AdFailure failure);
    }
}
