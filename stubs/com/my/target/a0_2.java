// Stand-in for a myTarget ads SDK internal class (shrunk name a0_2; not served): the view whose
// listener app.callbacks.ClickDispatcher kind 1 reads. Nothing sets one here.
package com.my.target;

public final class a0_2 {
    public I0_2.a_2 A;
}
