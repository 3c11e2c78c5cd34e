// Stand-in for a bundled ExoPlayer ListenerSet (shrunk i2.l_2, not served): its Event, which app/callbacks/ListenerAdapter implements.
package i2;

public final class l_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
