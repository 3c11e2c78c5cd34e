// Stand-in for the Player of the ad SDK's second bundled player copy (shrunk name f2.x_2; not
// served): only the listener calls (c_2) app/callbacks/ListenerAdapter and
// app/callbacks2/ResultCallback2 make.
package f2;

public interface x_2 {
    interface c_2 {
        void onAvailableCommandsChanged(Object commands);

        void onMediaMetadataChanged(Object mediaMetadata);
    }
}
