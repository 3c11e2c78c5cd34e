// Stand-in for ExoPlayer's PlaybackInfo bundled by an ad SDK (u6.PlaybackSnapshot; not served): the
// type app/location/ContextCallback hands to PlayerImpl.isPlaying and the field DispatchCallback's
// default kind reads. Nothing creates one.
package u6;

public final class PlaybackSnapshot {
    public int suppressionReason;

    private PlaybackSnapshot() {}
}
