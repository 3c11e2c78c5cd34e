// Stand-in for an ExoPlayer internal bundled by an ad SDK (ListenerSet, renamed k7.ListenerList; not served): the event interface app/location/DispatchCallback implements. No player runs here.
package k7;

public final class ListenerList {
    public interface Listener {
        void invoke(Object listener);
    }
}
