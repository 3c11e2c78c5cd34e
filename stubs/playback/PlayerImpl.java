// Stand-in for an ExoPlayer internal (ExoPlayerImpl, bundled by an ad SDK; not served): only the
// static field the player branch of app.callbacks.ResultCallback2 reads.
package playback;

public final class PlayerImpl {
    public static int flags;
}
