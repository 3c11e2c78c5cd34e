// Stand-in for an ExoPlayer internal bundled by an ad SDK (Player, renamed f2.PlaybackEngine; not served): the listener call app/location/DispatchCallback (kind 4) makes. No player runs here.
package f2;

public interface PlaybackEngine {
    interface Listener {
        void onMetadata(TrackMetadata metadata);
    }
}
