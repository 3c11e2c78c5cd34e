// Stand-in for the ad SDK's bundled ExoPlayer TrackSelectionParameters (repackaged as trackselection);
// the SDK is not in the build. Only the members the app's click dispatchers call.
package trackselection;

public class TrackSelectionParameters {
    public Builder buildUpon() {
        return new Builder();
    }

    public static class Builder {
        public Builder clearOverridesOfType(int trackType) {
            return this;
        }

        public Builder ignoreUnforcedText() {
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters();
        }
    }
}
