/*
 * Bridges an http Call's callbacks to a CancellableContinuation. A response resumes it with the
 * Response. A failure resumes it with a Result failure unless the call was canceled. invoke, given
 * a Throwable, cancels the call.
 */
package app.imageutil;

import kotlinx.coroutines.CancellableContinuation;

import core.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import http.Call;
import http.Callback;
import http.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class CallCanceller
implements Callback,
Function1 {
    @NotNull
    public final Call call;
    @NotNull
    public final CancellableContinuation continuation;

    public CallCanceller(@NotNull Call call, @NotNull CancellableContinuation cancellableContinuation) {
        this.call = call;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable cause = (Throwable)object;
        try {
            // Any error thrown by cancel is swallowed, so invoke always returns Unit.
            this.call.cancel();
        }
        catch (Throwable ignored) {}
        return Unit.INSTANCE;
    }

    @Override
    public final void onFailure(@NotNull Call call, @NotNull IOException iOException) {
        // A canceled call's failure is not delivered, so this path never resumes the continuation
        // after cancellation.
        if (!call.isCanceled()) {
            Result.Failure failure = ResultKt.createFailure(iOException);
            this.continuation.resumeWith(failure);
        }
    }

    @Override
    public final void onResponse(@NotNull Call call, @NotNull Response response) {
        this.continuation.resumeWith(response);
    }
}
