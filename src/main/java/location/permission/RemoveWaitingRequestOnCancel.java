/*
 * Runs when a queued request is cancelled. It logs the cancellation and removes the request's
 * continuation from the queue's waiting list, so the list stops holding it.
 */
package location.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class RemoveWaitingRequestOnCancel implements Function1 {
    public final PermissionRequestQueue queue;
    public final CancellableContinuation continuation;

    public RemoveWaitingRequestOnCancel(PermissionRequestQueue permissionRequestQueue,
            CancellableContinuation cancellableContinuation) {
        this.queue = permissionRequestQueue;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        logging.Logger.tag("PermissionRequestQueue").info("权限请求被取消，从等待队列中移除");
        // ArrayList.remove(Object) drops only the first equal element and does nothing when the
        // element is absent, so running twice is harmless.
        this.queue.waitingQueue.remove(this.continuation);
        return Unit.INSTANCE;
    }
}
