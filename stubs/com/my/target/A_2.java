// Stand-in for a myTarget ads SDK internal class (shrunk name A_2; not served): only the listener type
// app.location.SearchClickListener kind 2 calls.
package com.my.target;

public final class A_2 {
    public interface b_2 {
        void a(int action);
    }
}
