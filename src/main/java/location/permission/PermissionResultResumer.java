package location.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Turns a CancellableContinuation into a Boolean callback. Each call resumes the coroutine with
 * the given value, but only while it is still active.
 */
public final class PermissionResultResumer implements Function1 {
    public final CancellableContinuation continuation;

    public PermissionResultResumer(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        CancellableContinuation cancellableContinuation = this.continuation;
        // Once the coroutine is cancelled or already resumed, the answer is dropped and Unit is
        // still returned.
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith((Boolean) obj);
        }
        return Unit.INSTANCE;
    }
}
