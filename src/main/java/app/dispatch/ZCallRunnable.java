/*
 * Runnable that only calls the static z5_2.N routine, so that call can be posted.
 */
package app.dispatch;

import com.inmobi.media.z5_2;

public final class ZCallRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        z5_2.N();
    }
}
