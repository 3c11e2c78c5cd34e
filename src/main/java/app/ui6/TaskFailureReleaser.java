/*
 * Groups string helpers, a map helper and several listener callbacks. The onFailure body is empty,
 * so failures reported through it have no effect.
 */
package app.ui6;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.HashMap;

public final class TaskFailureReleaser implements OnFailureListener, mediautil.ListenerSet.Event {

    /**
     * Returns the builder rather than a String, so callers can keep appending.
     */
    public static StringBuilder buildString(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix);
    }

    public static void logMessage(int i, String first, String second, int third, String tag) {
        sg.bigo.ads.bm.a_2.a(i, third, tag, second.concat(String.valueOf(first)));
    }

    /**
     * Both values are autoboxed; if otherName equals otherField, the second put overwrites the
     * first.
     */
    public static void putPair(int i, HashMap map, String otherName, int selfName, String otherField) {
        map.put(otherName, i);
        map.put(otherField, selfName);
    }

    public void releaseBuffer(Object obj) {
        ((V6.H_2.b_2) obj).b.release();
    }

    @Override
    public void invoke(Object obj) {
        ((analytics.AnalyticsListener) obj).getClass();
    }

    @Override
    public void onFailure(Exception exc) {

    }
}
