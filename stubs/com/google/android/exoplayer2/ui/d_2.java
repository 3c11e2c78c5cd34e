// Stand-in for the ad SDK's bundled ExoPlayer control view (shrunk com.google.android.exoplayer2.ui.d_2,
// the player settings popup); the SDK is not in the build. Only the members the app's click
// dispatchers use.
package com.google.android.exoplayer2.ui;

import android.view.View;
import android.widget.PopupWindow;

import player.Player;

public class d_2 {
    /** Settings popup. */
    public PopupWindow k;
    /** Settings adapters: g the speed list, i the track list. */
    public Object g;
    public Object i;
    /** Anchor view of the popup. */
    public View z;
    public Player h0;

    /** Shows the given adapter in the popup anchored at the view. */
    public void d(Object adapter, View anchor) {
    }

    /** A row of the settings list. */
    public static class f_2 {
        public d_2 this$0;
        public int position = -1;

        public int getAdapterPosition() {
            return position;
        }
    }

    /** The "off" row of the text track list. */
    public static class i_2 {
        public d_2 this$0$;
    }
}
