// Stand-in for an ExoPlayer internal bundled by an ad SDK (the extractor output; not served): implemented by app/ads/config/AdConfigManager.
package extractor;

public interface ExtractorSink {
    TrackSink createTrack(int id, int type);

    void finishTracks();

    void setSeekIndex(SeekIndex seekIndex);
}
