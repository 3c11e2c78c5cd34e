/*
 * Runnable with a kind code. Code 0 calls the static z5_2.F, and any other code clears the
 * MainFlags.active flag.
 */
package app.dispatch;

import base.MainFlags;

import com.inmobi.media.z5_2;

import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity;

public final class ResetRunnable implements Runnable {
    public final int kind;

    public ResetRunnable(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                z5_2.F();
                return;
            default:
                int page = MainV20Activity.selectedIndex;
                // The flag is static, so clearing it affects every reader of MainFlags.active in
                // the process.
                MainFlags.active = false;
                return;
        }
    }
}
