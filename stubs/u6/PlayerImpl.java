// Stand-in for ExoPlayerImpl bundled by an ad SDK (u6.PlayerImpl; not served): only the static
// isPlaying app/location/ContextCallback calls. No player runs here.
package u6;

public final class PlayerImpl {
    public static boolean isPlaying(PlaybackSnapshot snapshot) { return false; }
}
