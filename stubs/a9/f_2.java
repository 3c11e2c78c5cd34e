// Stand-in for Firebase Crashlytics' Logger (shrunk a9.f_2, not served): the calls app/core/ServiceAdapter makes, written to Logcat.
package a9;

import android.util.Log;

public final class f_2 {
    public static final f_2 a = new f_2();

    public boolean a(int level) {
        return Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void c(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void d(String message, Throwable t) {
        Log.w("FirebaseCrashlytics", message, t);
    }
}
