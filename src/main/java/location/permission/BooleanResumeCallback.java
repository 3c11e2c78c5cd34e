/*
 * Adapts a CancellableContinuation to a one-argument function: calling it with a Boolean resumes
 * the waiting coroutine with that value, and it always returns Unit.
 */
package location.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class BooleanResumeCallback implements Function1 {
    public final CancellableContinuation continuation;

    public BooleanResumeCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        CancellableContinuation cancellableContinuation = this.continuation;
        // A continuation that was cancelled or already resumed is skipped, so a late or repeated
        // answer is dropped.
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith((Boolean) obj);
        }
        return Unit.INSTANCE;
    }
}
