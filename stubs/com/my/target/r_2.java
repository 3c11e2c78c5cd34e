// Stand-in for a myTarget ads SDK internal class (shrunk name r_2; not served): the callback app/debug/DebugIapAction implements.
package com.my.target;

import android.content.Context;

public final class r_2 {
    public interface a_2 {
        void a(Context context);
    }
}
