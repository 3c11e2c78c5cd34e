// Stand-in for a bundled ExoPlayer Player (shrunk f2.x_2, not served): the listener member app/callbacks/ListenerAdapter calls.
package f2;

public final class x_2 {
    public interface c_2 {
        void onAvailableCommandsChanged(Object commands);
    }
}
