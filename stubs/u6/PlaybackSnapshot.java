// Stand-in for an ExoPlayer internal bundled by an ad SDK (PlaybackInfo, renamed u6.PlaybackSnapshot; not served): the field app/location/DispatchCallback's default kind reads. Nothing creates one.
package u6;

public final class PlaybackSnapshot {
    public int suppressionReason;
}
