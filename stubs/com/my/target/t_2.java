// Stand-in for a myTarget ads SDK internal (shrunk t_2, not served): the click relay (e) app/callbacks/TrafficClickListener and MoveModeClickListener call. It does nothing.
package com.my.target;

import android.view.View;

public class t_2 {
    public final a_3 e = new a_3();

    public static final class a_3 {
        public void a(View view, int type) {
        }
    }
}
