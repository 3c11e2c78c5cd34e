/*
 * Runnable holding a kind code and one target. When run, it calls Ik.c, posts a new QueuedRunnable
 * for a task runner onto that runner's handler, or marks a session manager dirty and refreshes it.
 */
package app.dispatch;

import com.inmobi.media.Ik;

import media.QueuedRunnable;

import sessions.SessionManager;

import tasks.TaskRunner;

public final class LifecycleRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LifecycleRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ik.c((Ik) this.target);
                return;
            case 1:
                {
                    TaskRunner runner = (TaskRunner) this.target;
                    // Kind 1 does not run the work inline. It wraps the runner and defers the
                    // QueuedRunnable to whatever thread the handler posts to.
                    QueuedRunnable task = new QueuedRunnable(runner);
                    runner.handler.post(task);
                    return;
                }
            default:
                {
                    SessionManager manager = (SessionManager) this.target;
                    // The dirty flag is set before refresh is called, so refresh runs with the
                    // flag already true.
                    manager.dirty = true;
                    manager.refresh();
                    return;
                }
        }
    }
}
