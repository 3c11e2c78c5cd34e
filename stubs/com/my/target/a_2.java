// Stand-in for a myTarget ads SDK internal interface (shrunk name a.b; not served): the callback app/location/DispatchCallback implements (a). The SDK never calls it here.
package com.my.target;

public final class a_2 {
    public interface b_2 {
        void a(boolean result);
    }
}
