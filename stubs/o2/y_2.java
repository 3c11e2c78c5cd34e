// Stand-in for ExoPlayerImpl of the ad SDK's second bundled player copy (shrunk name o2.y_2; not
// served): its component listener (b_2), the commands (I) app/callbacks/ListenerAdapter reads and the
// media metadata (J) app/callbacks2/ResultCallback2 reads. Nothing creates one.
package o2;

public class y_2 {
    public Object I;
    public Object J;

    public static class b_2 {
        public y_2 this$0;
    }
}
