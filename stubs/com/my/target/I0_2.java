// Stand-in for a myTarget ads SDK internal class (shrunk name I0_2; not served): only the listener
// type app.callbacks.ClickDispatcher kind 1 calls.
package com.my.target;

public final class I0_2 {
    public interface a_2 {
        void c();
    }
}
