/*
 * A cancellation handler: it logs the cancellation and removes its continuation from the queue's
 * waiting list, so that list no longer holds a cancelled request.
 */
package location.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class RemoveQueuedRequestOnCancel implements Function1 {
    public final PermissionRequestQueue queue;
    public final CancellableContinuation continuation;

    public RemoveQueuedRequestOnCancel(PermissionRequestQueue permissionRequestQueue,
            CancellableContinuation cancellableContinuation) {
        this.queue = permissionRequestQueue;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        logging.Logger.tag("PermissionRequestQueue").info("权限请求被取消，从等待队列中移除");
        // ArrayList.remove(Object) drops only the first equal element and does nothing when the
        // element is absent, so a repeat call is harmless.
        this.queue.waitingQueue.remove(this.continuation);
        return Unit.INSTANCE;
    }
}
