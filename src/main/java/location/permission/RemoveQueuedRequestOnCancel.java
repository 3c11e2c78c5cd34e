package location.permission;

import Pd.B_2;

/**
 * Cancellation handler that removes a cancelled continuation from the waiting queue, the same as
 * the waiting-request handler.
 */
public final class RemoveQueuedRequestOnCancel implements ee.l_2 {
    public final PermissionRequestQueue queue;
    public final pe.l_2 continuation;

    public RemoveQueuedRequestOnCancel(PermissionRequestQueue permissionRequestQueue,
            pe.l_2 cancellableContinuation) {
        this.queue = permissionRequestQueue;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Gf.a_2.d("PermissionRequestQueue").a("权限请求被取消，从等待队列中移除");
        // A missing entry leaves the queue unchanged.
        this.queue.waitingQueue.remove(this.continuation);
        return B_2.a;
    }
}
