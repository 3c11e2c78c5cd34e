// Stand-in for a bundled ExoPlayer player (shrunk o2.y_2, not served): the commands field (I) app/callbacks/ListenerAdapter reads.
package o2;

public class y_2 {
    public Object I;
}
