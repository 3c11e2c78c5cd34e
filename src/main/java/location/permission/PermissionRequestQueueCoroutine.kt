/*
 * Runs one permission request and passes its outcome to every continuation queued on the shared
 * PermissionRequestQueue, then marks the queue idle. If the request throws, all waiters receive
 * false instead.
 */
package location.permission

import location.request.RequestPermissionsCallback
import kotlin.coroutines.resume

class PermissionRequestQueueCoroutine(
        private val request: RequestPermissionsCallback,
        private val queueState: PermissionRequestQueue
) {

    suspend fun run() {
        try {
            val result = request()

            Logger.tag("PermissionRequestQueue")
                .debug("权限请求完成，结果: $result，通知 ${queueState.waitingQueue.size} 个等待的调用者")

            // 通知所有等待者结果
            val copy = queueState.waitingQueue.toList()
            // The list is copied, then cleared, so resuming waiters never iterates a list that is
            // being changed.
            queueState.waitingQueue.clear()
            // Cancelled waiters are skipped, because resuming a continuation that is no longer
            // active would throw.
            for (waiter in copy) if (waiter.isActive) waiter.resume(result)
        } catch (e: Exception) {
            Logger.tag("PermissionRequestQueue")
                .error(e, "权限请求过程中发生异常")

            // 以 false 通知所有等待者
            val copy = queueState.waitingQueue.toList()
            queueState.waitingQueue.clear()
            for (waiter in copy) if (waiter.isActive) waiter.resume(false)
        } finally {
            // processing is reset in finally, so a failed request still frees the queue for the
            // next one.
            queueState.processing = false
        }
    }
}
