// Stand-in for an ExoPlayer internal bundled by an ad SDK (a playback state; not served): named by app/dispatch/LongStringHelper.
package media;

public final class PlaybackState {
}
