// Stand-in for an ExoPlayer internal bundled by an ad SDK (an analytics listener; not served): named by app/dispatch/LongStringHelper.
package analytics;

public interface PlaybackListener {
    final class EventInfo {
    }
}
