/*
 * A callback that finishes a pending dialog wait. It resumes the waiting coroutine with true and
 * clears the manager's active dialog.
 */
package maindialog;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResumeAction implements Function0 {
    public final CancellableContinuation continuation;
    public final MainActivityDialogManager manager;

    public ResumeAction(MainActivityDialogManager mainActivityDialogManager, CancellableContinuation cancellableContinuation) {
        continuation = cancellableContinuation;
        manager = mainActivityDialogManager;
    }

    @Override
    public final Object invoke() {
        CancellableContinuation cancellableContinuation = continuation;
        // Resumes only while the continuation is still active. This avoids resuming one that was
        // already resumed or cancelled.
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(Boolean.TRUE);
        }
        // Cleared whether or not a resume happened, so a cancelled wait still frees the dialog
        // slot.
        manager.activeDialog = null;
        return Unit.INSTANCE;
    }
}
