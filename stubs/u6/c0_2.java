// Stand-in for a bundled ExoPlayer Player (shrunk u6.c0_2, not served): the listener members
// app/callbacks/ListenerAdapter, app/debug/DebugIapAction and TaskCallback call. Nothing implements it.
package u6;

public final class c0_2 {
    public interface c_2 {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void B(Object value);

        void F(Object value);
    }
}
