// Stand-in for an SDK internal (a tracking controller; not served): stopped by app/debug/DebugLocationAction's failure listener. Nothing creates one.
package tracking;

public final class TrackingController {
    public void stop() {
    }
}
