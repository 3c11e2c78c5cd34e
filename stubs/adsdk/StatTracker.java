// Stand-in for a myTarget ads SDK internal (its statistics sender, filed under the adsdk package; not
// served): the click report app.location.SearchClickListener kind 3 makes. Nothing is sent.
package adsdk;

import android.content.Context;

public final class StatTracker {
    public static void track(Object stats, String type, int count, Context context) {
    }
}
