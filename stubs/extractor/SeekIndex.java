// Stand-in for an ExoPlayer internal bundled by an ad SDK (the seek map; not served): named by app/ads/config/AdConfigManager.
package extractor;

public interface SeekIndex {
}
