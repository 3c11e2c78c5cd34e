/*
 * Lazily created singleton around the private "permission_prefs" SharedPreferences. The
 * preferences are opened once, reused, and written to synchronously through saveString.
 */
package app.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

public final class PermissionPrefs {
    public SharedPreferences prefs;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public volatile static PermissionPrefs instance;

    public static PermissionPrefs getInstance() {
        if (null == instance) {
            synchronized (PermissionPrefs.class) {
                if (null == instance) {
                    instance = new PermissionPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so the preferences are fetched only once; whichever context arrives first opens
     * them. If that throws, one retry is made.
     */
    public final synchronized SharedPreferences getPrefs(Context context) {
        try {
            if (null == prefs)
                prefs = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
        } catch (Exception e) {
            if (null == prefs)
                prefs = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    /** The same preferences as getPrefs, under the name the permission classes use. */
    public final SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public final void saveString(final ContextWrapper context, final String key, final String value) {
        try {
            final SharedPreferences prefs = getPrefs(context);
            final SharedPreferences.Editor editor = prefs.edit();
            // A null value is stored as "". commit writes synchronously, and any failure is only
            // logged.
            editor.putString(key, null != value ? value : "");
            editor.commit();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
