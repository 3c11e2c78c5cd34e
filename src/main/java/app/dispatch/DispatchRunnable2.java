/*
 * Runs one of two deferred calls chosen by kind. Kind 0 passes an xa_2 and two strings to xa_2.e,
 * and any other kind delivers an engine result to the listener of the engine reached through a
 * task's callback.
 */
package app.dispatch;

import com.inmobi.media.xa_2;

import engine.Engine;
import engine.EngineRequest;

import platform.PlatformInfo;

import results.EngineResult;

import tasks.EngineTask;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        Object sec = this.second;
        Object thi = this.third;
        Object fir = this.first;
        switch (kind) {

            case 0:
                String key = (String) sec;
                String value = (String) thi;
                xa_2.e((xa_2) fir, key, value);

                return;

            default:
                EngineResult config = (EngineResult) thi;
                EngineTask task = (EngineTask) fir;
                int g = PlatformInfo.sdkVersion;
                // The engine is reached through task.callback.outer, so the callback must be set
                // before this runs; the request from second and the result from third go to
                // listener.deliver as they are.
                Engine engine = task.callback.outer;
                engine.listener.deliver((EngineRequest) sec, config);
                return;
        }
    }
}
