// Stand-in for an ExoPlayer internal (the Player interface, bundled by an ad SDK; not served): only
// the listener member the player branch of app.callbacks.ResultCallback2 calls.
package media;

public interface MediaPlayer {
    interface Listener {
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }
    }
}
