// Stand-in for ExoPlayer's ListenerSet in the ad SDK's second bundled player copy (i2.ListenerGroup;
// not served): only its Event (Notifier), which app/location/ContextCallback and DispatchCallback implement.
package i2;

public final class ListenerGroup {
    public interface Notifier {
        void invoke(Object listener);
    }
}
