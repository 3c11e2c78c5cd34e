/*
 * Forwards a Boolean result to a waiting cancellable continuation. It resumes only while the
 * continuation is active, so a result that arrives after cancellation or after an earlier resume
 * is dropped.
 */
package app.ui.handlers;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BooleanResumeCallback implements Function1 {
    public final CancellableContinuation continuation;

    public BooleanResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        Boolean value = (Boolean) o;
        CancellableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            continuation.resumeWith(value);
        }
        return Unit.INSTANCE;
    }
}
