// Stand-in for an ExoPlayer internal bundled by an ad SDK (the listener set; not served): the event app/move/CallbackAdapter implements.
package events;

public final class ListenerRegistry {
    public interface Event<T> {
        void invoke(T listener);
    }
}
