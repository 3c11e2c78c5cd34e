// Stand-in for an ExoPlayer internal bundled by an ad SDK (the player; not served): the static field app/debug/DebugLocationAction reads.
package engine;

public final class PlayerImpl {
    public static int staticInitMarker;
}
