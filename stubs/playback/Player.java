// Stand-in for an ExoPlayer internal bundled by an ad SDK (the player listener; not served): called by app/debug/DebugLocationAction. Nothing implements it.
package playback;

public interface Player {
    interface Listener {
        void onPlaybackParametersChanged(Object parameters);
    }
}
