/*
 * Runnable with four jobs chosen by kind code. Code 0 is a static hand-off, and code 1 chains a
 * worker's foreground info into a settable result unless the task's future was cancelled. Code 2
 * reopens a fetch task on a new URI. Any other code delivers a queued player message to its target
 * on the thread running this task.
 */
package app.dispatch;

import android.net.Uri;

import com.inmobi.media.gi;

import common.LogUtil;

import fetch.Fetcher;

import futures.AbstractResult;
import futures.SettableResult;

import player.PlayerError;
import player.PlayerInternal;
import player.QueuedMessage;

import work.ForegroundTask;

public final class WorkerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public WorkerRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.l1_2.a((com.inmobi.media.l1_2) this.target, (gi) this.argument);
                return;
            case 1:
                ForegroundTask foregroundTask = (ForegroundTask) this.target;
                SettableResult settableResult = (SettableResult) this.argument;
                // If the task's future already holds a cancellation, the result is cancelled as
                // well. In that case the worker is never asked for its foreground info.
                if (!(foregroundTask.future.value instanceof AbstractResult.Cancellation)) {
                    // setFuture links the result to the worker's asynchronous foreground info, so
                    // the result completes when that future does.
                    settableResult.setFuture(foregroundTask.worker.getForegroundInfoAsync());
                    return;
                } else {
                    settableResult.cancel(true);
                    return;
                }
            case 2:
                Fetcher.UriTask uriTask = (Fetcher.UriTask) this.target;
                // busy is cleared before open is called, so open sees the task as free.
                uriTask.busy = false;
                uriTask.open((Uri) this.argument);
                return;
            default:
                QueuedMessage message = (QueuedMessage) this.argument;
                PlayerInternal internal = (PlayerInternal) this.target;
                internal.getClass();
                try {
                    synchronized (message) {
                    }
                    // A message cancelled before this runnable ran is skipped.
                    if (message.isCanceled()) {
                        return;
                    }
                    try {
                        // The handler receives the message's type and payload on whatever thread
                        // runs this task.
                        message.target.handle(message.type, message.payload);
                    } finally {
                        // markProcessed runs in finally, so a handler that throws still leaves the
                        // message marked as processed.
                        message.markProcessed(true);
                    }
                } catch (PlayerError e) {
                    // A PlayerError from delivery is logged and then rethrown as a
                    // RuntimeException, so it propagates out of run to the executing thread.
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
        }
    }
}
