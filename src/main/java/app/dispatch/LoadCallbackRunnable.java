/*
 * Runnable with a kind code and two captured objects. Kind 0 forwards to Ik.a, and kind 1 runs a
 * Runnable and completes a future with the outcome. Any other kind reports a successful ad load to
 * the load callback.
 */
package app.dispatch;

import com.inmobi.media.Ik;
import com.inmobi.media.lk;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;

import concurrent.ListenableTask;

import futures.SettableResult;

public final class LoadCallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public LoadCallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ik.a((Ik) this.first, (lk) this.second);
                return;
            case 1:
                {
                    // Kind 1 runs the wrapped runnable on the current thread. A normal return sets
                    // the future to null, and a thrown Exception, checked or runtime, marks it
                    // failed. An Error escapes run and leaves the future unset.
                    Runnable runnable = (Runnable) this.first;
                    SettableResult future = ((ListenableTask.Completion) this.second).this$0;
                    try {
                        runnable.run();
                        future.set(null);
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    return;
                }
            default:
                ((MolocoUnityLoadCallback) this.first).onAdLoadSuccess((String) this.second);
                return;
        }
    }
}
