package location.permission;

import Pd.B_2;

import pe.c0_2;

/**
 * Kind 0 resumes a Boolean continuation; any other kind calls a() on a stored handle.
 */
public final class CompositeCallback implements ee.l_2 {
    public final int kind;
    public final Object target;

    public CompositeCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        c0_2 handle;
        pe.l_2 cancellableContinuation;
        switch (this.kind) {
            case 0:
                cancellableContinuation = (pe.l_2) this.target;
                // Resumes only while the continuation is active, so a duplicate result is not
                // delivered twice.
                if (cancellableContinuation.b()) {
                    cancellableContinuation.resumeWith((Boolean) obj);
                }
                return B_2.a;
            default:
                handle = (c0_2) this.target;
                handle.a();
                return B_2.a;
        }
    }
}
