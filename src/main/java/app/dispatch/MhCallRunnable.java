/*
 * Runnable that only calls the static Mh.c routine, so that call can be posted.
 */
package app.dispatch;

import com.inmobi.media.Mh;

public final class MhCallRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Mh.c();
    }
}
