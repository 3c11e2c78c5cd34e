/*
 * Runnable whose kind code selects the work: code 0 runs the static Ek.d routine, and any other
 * code reads the alarm scheduler receiver's static field instead.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.Ek;

public final class AlarmRunnable implements Runnable {
    /**
     * Final, so the branch taken is fixed for the object's lifetime.
     */
    public final int kind;

    public AlarmRunnable(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Ek.d();
                return;
            default:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
