// Stand-in for a myTarget ads SDK internal class (shrunk name z_2; not served): only its callback
// (a_2), which app/location/ContextCallback implements.
package com.my.target;

public final class z_2 {
    public interface a_2 {
        void b();
    }
}
