// Stand-in for an unidentified SDK listener (shrunk ga.a_2, not served), which app/callbacks/ListenerAdapter implements.
package ga;

public interface a_2 {
    void d();
}
