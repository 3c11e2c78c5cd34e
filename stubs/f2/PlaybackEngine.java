// Stand-in for the Player of the ad SDK's second bundled player copy (f2.PlaybackEngine; not
// served): only the listener call app/location/ContextCallback kind 3 makes.
package f2;

import java.util.List;

public interface PlaybackEngine {
    interface Listener {
        void onCues(List<?> cues);
    }
}
