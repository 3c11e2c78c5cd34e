// Stand-in for a Play services measurement internal (com.google.android.gms.measurement.internal.zzfw, the logger; not served): the warning app/core/ServiceAdapter writes, to Logcat.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzfw {
    public final Level f = new Level();

    public static final class Level {
        public void c(String message, Object value) {
            Log.w("FA", message + " " + value);
        }
    }
}
