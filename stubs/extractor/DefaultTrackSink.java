// Stand-in for an ExoPlayer internal bundled by an ad SDK (the track output that drops its data; not served): made by app/ads/config/AdConfigManager.
package extractor;

public final class DefaultTrackSink implements TrackSink {
}
