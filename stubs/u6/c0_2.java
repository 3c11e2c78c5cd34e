// Stand-in for a bundled ExoPlayer Player (shrunk u6.c0_2, not served): the listener member app/callbacks/ListenerAdapter calls.
package u6;

public final class c0_2 {
    public interface c_2 {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
