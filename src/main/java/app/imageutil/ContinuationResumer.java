package app.imageutil;

import androidx.lifecycle.B_2;
import androidx.lifecycle.e_2;

import async.CancellableContinuation;

import core.Unit;

public final class ContinuationResumer
implements e_2 {
    public final CancellableContinuation continuation;

    public ContinuationResumer(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    /**
     * Resumes the continuation with Unit whenever q is called, and ignores the owner it is given.
     */
    @Override
    public final void q(B_2 owner) {
        Unit unit = Unit.INSTANCE;
        this.continuation.resumeWith(unit);
    }
}
