// Stand-in for ExoPlayer's Player bundled by an ad SDK (u6.PlaybackController; not served): only
// the listener calls app/location/ContextCallback and DispatchCallback's default kind make.
package u6;

public interface PlaybackController {
    interface Listener {
        void onIsPlayingChanged(boolean isPlaying);

        void onPlaybackSuppressionReasonChanged(int reason);
    }
}
