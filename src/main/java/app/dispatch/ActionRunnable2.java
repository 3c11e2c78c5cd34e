/*
 * Runs one of five actions on the single stored target, chosen by the kind code given at
 * construction, so one Runnable class can be posted for unrelated work. Codes 0 to 3 pick fixed
 * actions. Any other code treats the target as a PendingJob and executes it.
 */
package app.dispatch;

import com.inmobi.media.A0_2;

import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView;

import jobs.PendingJob;

import network.NetworkSession;
import network.TaskExecutors;

public final class ActionRunnable2 implements Runnable {
    /**
     * Picks the branch in run. The target must have the type that branch casts to, or run fails
     * with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                A0_2.a((A0_2) this.target);
                return;
            case 1:
                com.inmobi.media.a2_2.c((com.inmobi.media.a2_2) this.target);
                return;
            case 2:
                NetworkSession networkSession = (NetworkSession) this.target;
                // getClass() throws NullPointerException on a null session, so a null target fails
                // here on the calling thread rather than inside the background task.
                networkSession.getClass();
                // The session work is handed to the shared background executor, and run returns
                // without waiting for it.
                TaskExecutors.background.execute(new SessionTaskRunnable(networkSession, 3));
                return;
            case 3:
                MainBottomFunctionView.expand((MainBottomFunctionView) this.target);
                return;
            default:
                ((PendingJob) this.target).execute();
                return;
        }
    }
}
