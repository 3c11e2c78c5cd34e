/*
 * Wraps a Runnable and passes both run and toString to it, so the wrapper prints as the wrapped
 * task.
 */
package executors;

public final class RunnableWrapper implements Runnable {
    public final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        return runnable.toString();
    }
}
