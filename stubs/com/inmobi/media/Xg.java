// Stand-in for an InMobi ads SDK internal class (shrunk name Xg; not served): the click relays the
// app's merged click listeners call (a..h). Each hands the click to the given callback.
package com.inmobi.media;

import android.view.View;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Xg {
    public static void a(Function1 callback, View view) { callback.invoke(view); }
    public static void b(Function1 callback, View view) { callback.invoke(view); }
    public static void c(Function1 callback, View view) { callback.invoke(view); }
    public static void d(Function1 callback, View view) { callback.invoke(view); }
    public static void e(Function1 callback, View view) { callback.invoke(view); }
    public static void g(Function1 callback, View view) { callback.invoke(view); }
    public static void h(Function1 callback, View view) { callback.invoke(view); }
}
