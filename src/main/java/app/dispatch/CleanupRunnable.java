/*
 * Stateless runnable that calls y3_2.a() each time it runs.
 */
package app.dispatch;

import com.inmobi.media.y3_2;

public final class CleanupRunnable implements Runnable {
    @Override
    public final void run() {
        y3_2.a();
    }
}
