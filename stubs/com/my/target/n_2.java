// Stand-in for a myTarget ads SDK internal class (shrunk name n_2; not served): the view whose
// listener app.location.SearchClickListener kind 2 reads. Nothing sets one here.
package com.my.target;

public final class n_2 {
    public Object p;
}
