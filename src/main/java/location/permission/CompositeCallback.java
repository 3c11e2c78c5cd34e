/*
 * Packs two callbacks into one function class, chosen by kind. With kind 0 it resumes a
 * CancellableContinuation with the Boolean argument if that continuation is still active. Any
 * other kind disposes a DisposableHandle and ignores the argument.
 */
package location.permission;

import kotlin.Unit;

import kotlinx.coroutines.DisposableHandle;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class CompositeCallback implements Function1 {
    public final int kind;
    public final Object target;

    public CompositeCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        DisposableHandle handle;
        CancellableContinuation cancellableContinuation;
        // The target must match the kind. A DisposableHandle with kind 0, or a continuation with
        // any other kind, makes the cast throw ClassCastException.
        switch (this.kind) {
            case 0:
                cancellableContinuation = (CancellableContinuation) this.target;
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith((Boolean) obj);
                }
                return Unit.INSTANCE;
            default:
                handle = (DisposableHandle) this.target;
                handle.dispose();
                return Unit.INSTANCE;
        }
    }
}
