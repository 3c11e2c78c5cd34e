// Stand-in for an ExoPlayer internal bundled by an ad SDK (a player state; not served): made by app/dispatch/LongStringHelper's creator. It holds nothing.
package media;

import ads.AdGroupState;

public final class PlayerSnapshot {
    public static final class BufferInfo implements Bundled {
        public void set(Object first, Object second, int state, long bufferedDurationUs, long totalBufferedDurationUs,
                AdGroupState timeline, boolean rebuffering) {
        }
    }
}
