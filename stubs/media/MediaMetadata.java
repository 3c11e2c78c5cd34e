// Stand-in for an ExoPlayer internal (MediaMetadata, bundled by an ad SDK; not served): only the type
// the player branch of app.callbacks.ResultCallback2 passes on. It holds nothing.
package media;

public final class MediaMetadata {
}
