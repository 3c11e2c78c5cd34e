/*
 * Adapts a CallbackRunnable to a QueuedAction, so each execute call runs it once on whichever
 * thread executes the action.
 */
package app.fragmentation;

import app.action.QueuedAction;
import app.ui6.CallbackRunnable;

public final class RunnableTask extends QueuedAction {

    public final CallbackRunnable callback;

    public RunnableTask(CallbackRunnable runnable) {
        super();
        this.callback = runnable;
    }

    @Override
    public final void execute() {
        this.callback.run();
    }
}
