/*
 * Runnable that carries a kind code and two captured objects and does one of three things when
 * run: it forwards to na_2.a, completes a future from a Callable, or reports a video decoder
 * release to the analytics collector of the engine that owns the dispatcher's listener.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.na_2;

import concurrent.ListenableTask;

import futures.SettableResult;

import java.util.concurrent.Callable;

import video.VideoEventDispatcher;

public final class CallableRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallableRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                na_2.a((na_2) this.first, (AdMetaInfo) this.second);
                return;
            case 1:
                {
                    // Kind 1 runs the callable on the current thread and passes its outcome to the
                    // future held by the completion object. Any Exception, checked or runtime,
                    // becomes a failed future, while an Error is not caught, escapes run and
                    // leaves the future unset.
                    Callable callable = (Callable) this.first;
                    SettableResult future = ((ListenableTask.Completion) this.second).this$0;
                    try {
                        future.set(callable.call());
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    return;
                }
            default:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.first;
                    // Any kind other than 0 or 1 lands here, and second is cast to String as the
                    // decoder name passed on.
                    dispatcher.listener.this$0.analyticsCollector.onVideoDecoderReleased((String) this.second);
                    return;
                }
        }
    }
}
