// Stand-in for an ExoPlayer internal bundled by an ad SDK (the player listener; not served): called by app/move/CallbackAdapter. Nothing implements it.
package playback;

import java.util.List;

public interface PlaybackController {
    interface Listener {
        void onCues(List cues);
    }
}
