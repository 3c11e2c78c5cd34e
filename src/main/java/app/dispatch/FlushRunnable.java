/*
 * Runnable that only calls the static yk.b routine, so that call can be posted to an executor or
 * handler.
 */
package app.dispatch;

import com.inmobi.media.yk;

public final class FlushRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        yk.b();
    }
}
