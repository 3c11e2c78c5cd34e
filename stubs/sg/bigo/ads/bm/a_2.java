// Stand-in for a Bigo Ads SDK internal class (shrunk name a_2; not served): the log call of app/ui6/TaskFailureReleaser.logMessage. It logs nothing.
package sg.bigo.ads.bm;

public final class a_2 {
    public static void a(int i, int level, String tag, String message) {
    }
}
