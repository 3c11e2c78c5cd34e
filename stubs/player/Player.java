// Stand-in for the ad SDK's bundled ExoPlayer Player interface (repackaged as player.Player); the SDK
// is not in the build. Only the members the app's click dispatchers call.
package player;

import trackselection.TrackSelectionParameters;

public interface Player {
    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);
}
