// Stand-in for an ExoPlayer internal bundled by an ad SDK (the media load data; not served): passed on by app/dispatch/DispatchRunnable's default kind. It holds nothing.
package playback;

public final class LoadData {
}
