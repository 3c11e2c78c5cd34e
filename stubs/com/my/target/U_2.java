// Stand-in for a myTarget ads SDK internal class (shrunk name U_2; not served): the video dialog
// app/dispatch/MediaClickListener kind 1 opens. It shows nothing.
package com.my.target;

import android.content.Context;

public class U_2 {
    public U_2(s0_2 state, Context context) {
    }

    public void show() {
    }
}
