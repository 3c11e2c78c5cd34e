package location.permission;

import Pd.B_2;

/**
 * Resumes a waiting coroutine with a Boolean result; both kind values take the same path.
 */
public final class ResumeContinuationCallback implements ee.l_2 {
    public final int kind;
    public final pe.l_2 continuation;

    public ResumeContinuationCallback(pe.l_2 cancellableContinuation, int kind) {
        this.kind = kind;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        pe.l_2 cancellableContinuation;
        switch (this.kind) {
            case 0:
                cancellableContinuation = this.continuation;
                // Checks that the continuation is still active so a result arriving after
                // cancellation or a first resume is ignored.
                if (cancellableContinuation.b()) {
                    cancellableContinuation.resumeWith((Boolean) obj);
                }
                return B_2.a;
            default:
                cancellableContinuation = this.continuation;
                if (cancellableContinuation.b()) {
                    cancellableContinuation.resumeWith((Boolean) obj);
                }
                return B_2.a;
        }
    }
}
