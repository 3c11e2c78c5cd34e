// Stand-in for an ExoPlayer internal bundled by an ad SDK (Player, renamed u6.PlaybackController; not served): the listener call app/location/DispatchCallback's default kind makes. No player runs here.
package u6;

public interface PlaybackController {
    interface Listener {
        void onPlaybackSuppressionReasonChanged(int reason);
    }
}
