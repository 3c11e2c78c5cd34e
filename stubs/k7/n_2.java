// Stand-in for a bundled ExoPlayer ListenerSet (shrunk k7.n_2, not served): its Event, which app/callbacks/ListenerAdapter implements.
package k7;

public final class n_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
