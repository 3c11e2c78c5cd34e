// Stand-in for an ExoPlayer internal (MediaLoadData, bundled by an ad SDK; not served): only the type
// the analytics branch of app.callbacks.ResultCallback2 passes on. It holds nothing.
package source;

public final class LoadData {
}
