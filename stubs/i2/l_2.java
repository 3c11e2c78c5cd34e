// Stand-in for ExoPlayer's ListenerSet in the ad SDK's second bundled player copy (shrunk name
// i2.l_2; not served): only its Event (a_2), which app/callbacks2/ResultCallback2 implements.
package i2;

public final class l_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
