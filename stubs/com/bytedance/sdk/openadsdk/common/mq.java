// Stand-in for a Pangle (ByteDance) ads SDK internal class (shrunk name mq; not served): the click
// handler app/dispatch/MediaClickListener kind 2 calls. It does nothing.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

public class mq {
    public static void a(mq target, View view) { }
}
