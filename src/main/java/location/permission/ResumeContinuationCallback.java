/*
 * Resumes a CancellableContinuation with the Boolean it is called with, provided that continuation
 * is still active. Both branches of the kind switch run the same steps, so every kind value gives
 * the same result.
 */
package location.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class ResumeContinuationCallback implements Function1 {
    public final int kind;
    public final CancellableContinuation continuation;

    public ResumeContinuationCallback(CancellableContinuation cancellableContinuation, int kind) {
        this.kind = kind;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        CancellableContinuation cancellableContinuation;
        switch (this.kind) {
            case 0:
                cancellableContinuation = this.continuation;
                // If the coroutine was cancelled or already resumed, the answer is dropped and
                // Unit is still returned.
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith((Boolean) obj);
                }
                return Unit.INSTANCE;
            default:
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith((Boolean) obj);
                }
                return Unit.INSTANCE;
        }
    }
}
