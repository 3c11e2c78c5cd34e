// Stand-in for an ExoPlayer internal bundled by an ad SDK (a track output; not served): named by app/ads/config/AdConfigManager.
package extractor;

public interface TrackSink {
}
