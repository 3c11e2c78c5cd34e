// Stand-in for an ExoPlayer internal bundled by an ad SDK (an ad playback state; not served): read by app/dispatch/LongStringHelper's bundle creator. It holds nothing.
package ads;

import media.Bundled;

public final class AdGroupState implements Bundled {
    public static final AdGroupState NONE = new AdGroupState();
    public static final Bundled.Creator CREATOR = bundle -> NONE;
}
