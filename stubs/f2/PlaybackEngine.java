// Stand-in for the Player of the ad SDK's second bundled player copy (f2.PlaybackEngine; not
// served): only the listener calls app/location/ContextCallback kind 3 and app/location/DispatchCallback
// kind 4 make. No player runs here.
package f2;

import java.util.List;

public interface PlaybackEngine {
    interface Listener {
        void onCues(List<?> cues);

        void onMetadata(TrackMetadata metadata);
    }
}
