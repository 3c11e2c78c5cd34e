// Stand-in for a myTarget ads SDK internal (shrunk a_2, not served): its listener b_2, which app/callbacks/ListenerAdapter and app/location/DispatchCallback implement. The SDK never calls it here.
package com.my.target;

public final class a_2 {
    public interface b_2 {
        void a(boolean state);
    }
}
