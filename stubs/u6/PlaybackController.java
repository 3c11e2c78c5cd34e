// Stand-in for ExoPlayer's Player bundled by an ad SDK (u6.PlaybackController; not served): only
// the listener call app/location/ContextCallback makes.
package u6;

public interface PlaybackController {
    interface Listener {
        void onIsPlayingChanged(boolean isPlaying);
    }
}
