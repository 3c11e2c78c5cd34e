// Stand-in for a myTarget ads SDK internal class (shrunk name s0_2; not served): the media-view state
// app/dispatch/MediaClickListener kind 1 reads (o and its fields) and calls (r); the click relay g of app/callbacks' listeners. It does nothing.
package com.my.target;

import android.media.AudioManager;
import android.view.View;
import java.lang.ref.WeakReference;

public class s0_2 {
    public s0_2 o;
    public WeakReference<?> t;
    public AudioManager.OnAudioFocusChangeListener d;
    public boolean w;
    public int q;
    public boolean n;
    public final g_3 g = new g_3();

    public void r() {
    }

    public static final class g_3 {
        public Object a;

        public void a(View view, int type) {
        }
    }
}
