// Stand-in for the Player of the ad SDK's second bundled player copy (shrunk name f2.x_2; not
// served): only the listener call (c_2) app/callbacks2/ResultCallback2 makes.
package f2;

public interface x_2 {
    interface c_2 {
        void onMediaMetadataChanged(Object mediaMetadata);
    }
}
