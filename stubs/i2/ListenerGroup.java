// Stand-in for an ExoPlayer internal bundled by an ad SDK (ListenerSet, renamed i2.ListenerGroup; not served): the event interface app/location/DispatchCallback implements. No player runs here.
package i2;

public final class ListenerGroup {
    public interface Notifier {
        void invoke(Object listener);
    }
}
