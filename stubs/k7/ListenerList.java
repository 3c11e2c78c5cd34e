// Stand-in for ExoPlayer's ListenerSet bundled by an ad SDK (k7.ListenerList; not served): only its
// Event (Listener), which app/location/ContextCallback and DispatchCallback implement.
package k7;

public final class ListenerList {
    public interface Listener {
        void invoke(Object listener);
    }
}
