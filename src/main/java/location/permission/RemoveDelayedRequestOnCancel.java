/*
 * A cancellation handler: it logs the cancellation and removes its continuation from the queue's
 * delayed list, so that list no longer holds a cancelled request.
 */
package location.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class RemoveDelayedRequestOnCancel implements Function1 {
    public final PermissionRequestQueue queue;
    public final CancellableContinuation continuation;

    public RemoveDelayedRequestOnCancel(PermissionRequestQueue permissionRequestQueue,
            CancellableContinuation cancellableContinuation) {
        this.queue = permissionRequestQueue;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        logging.Logger.tag("PermissionRequestQueue").info("延迟权限请求被取消，从延迟队列中移除");
        // ArrayList.remove(Object) drops only the first equal element and does nothing when the
        // element is absent, so running this twice is harmless.
        this.queue.delayedQueue.remove(this.continuation);
        return Unit.INSTANCE;
    }
}
