/*
 * Resumes the stored CancellableContinuation with Unit when q is called with a LifecycleOwner. The
 * owner itself is not inspected.
 */
package app.imageutil;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e_2;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;

public final class ContinuationResumer
implements e_2 {
    public final CancellableContinuation continuation;

    public ContinuationResumer(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void q(LifecycleOwner owner) {
        Unit unit = Unit.INSTANCE;
        this.continuation.resumeWith(unit);
    }
}
