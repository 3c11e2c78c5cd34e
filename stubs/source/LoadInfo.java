// Stand-in for an ExoPlayer internal (LoadEventInfo, bundled by an ad SDK; not served): only the type
// a constructor of app.callbacks.ResultCallback2 takes. It holds nothing.
package source;

public final class LoadInfo {
}
