// Stand-in for the datatransport Transformer (shrunk g6.g_2, not served), which app/callbacks/ListenerAdapter implements.
package g6;

public interface g_2 {
    byte[] apply(Object value);
}
