// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk u6.c0_2, the player; not served): the listener call app/debug/DebugIapAction makes. Nothing implements it.
package u6;

public final class c0_2 {
    public interface c_2 {
        void B(Object value);
    }
}
