package location.permission;

import Pd.B_2;

/**
 * Resumes a waiting coroutine with the Boolean passed in.
 */
public final class BooleanResumeCallback implements ee.l_2 {
    public final pe.l_2 continuation;

    public BooleanResumeCallback(pe.l_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        pe.l_2 cancellableContinuation = this.continuation;
        // Resumes only while the continuation is still active, so a late or repeated result is
        // dropped instead of resuming twice.
        if (cancellableContinuation.b()) {
            cancellableContinuation.resumeWith((Boolean) obj);
        }
        return B_2.a;
    }
}
