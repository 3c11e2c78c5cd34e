/*
 * Deferred task that runs one of two static calls chosen by mode: 0 passes target and param to
 * InMobiBanner.a, any other value to k3_2.a; mismatched types throw ClassCastException when run.
 */
package app.ads.callback;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.U2_2;
import com.inmobi.media.k3_2;

import ee.a_2;

public final class AdRunnable implements Runnable {
    public final Object target;
    public final Object param;
    public final int mode;

    public AdRunnable(int mode, Object target, Object param) {
        this.mode = mode;
        this.target = target;
        this.param = param;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                InMobiBanner.a((InMobiBanner) target, (a_2) param);
                return;
            default:
                k3_2.a((U2_2) target, (k3_2) param);
                return;
        }
    }
}
