package location.permission;

import Pd.B_2;

/**
 * Resumes a waiting coroutine with a Boolean permission result.
 */
public final class PermissionResultResumer implements ee.l_2 {
    public final pe.l_2 continuation;

    public PermissionResultResumer(pe.l_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        pe.l_2 cancellableContinuation = this.continuation;
        // Skips resuming once the continuation is no longer active, avoiding a double resume.
        if (cancellableContinuation.b()) {
            cancellableContinuation.resumeWith((Boolean) obj);
        }
        return B_2.a;
    }
}
