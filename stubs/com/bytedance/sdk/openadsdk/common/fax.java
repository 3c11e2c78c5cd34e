// Stand-in for a Pangle (ByteDance) ads SDK internal class (shrunk name fax; not served): the click
// handlers the app's merged click listeners call (c, d, e, f, handleClick). They do nothing.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

public class fax {
    public static void c(fax target, View view) { }
    public static void d(fax target, View view) { }
    public static void e(fax target, View view) { }
    public static void f(fax target, View view) { }
    public static void handleClick(fax target, View view) { }
}
