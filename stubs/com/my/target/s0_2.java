// Stand-in for a myTarget ads SDK internal class (shrunk name s0_2; not served): the media-view state
// app/dispatch/MediaClickListener kind 1 reads (o and its fields) and calls (r). It does nothing.
package com.my.target;

import android.media.AudioManager;
import java.lang.ref.WeakReference;

public class s0_2 {
    public s0_2 o;
    public WeakReference<?> t;
    public AudioManager.OnAudioFocusChangeListener d;
    public boolean w;
    public int q;
    public boolean n;

    public void r() {
    }
}
