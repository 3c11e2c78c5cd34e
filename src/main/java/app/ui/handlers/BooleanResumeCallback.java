package app.ui.handlers;

import async.ResumableContinuation;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BooleanResumeCallback implements Function1 {
    public final ResumableContinuation continuation;

    public BooleanResumeCallback(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        Boolean value = (Boolean) o;
        ResumableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            continuation.resumeWith(value);
        }
        return Unit.INSTANCE;
    }
}
