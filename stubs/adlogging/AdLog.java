// Stand-in for a myTarget ads SDK internal (its debug log, filed under the adlogging package; not
// served): the log line app.location.SearchClickListener kind 3 writes. It writes nothing.
package adlogging;

public final class AdLog {
    public static void debug(String tag, String message) {
    }
}
