/*
 * Resumes a waiting coroutine with the given outcome, and does nothing if the continuation was
 * cancelled or already resumed.
 */
package permission.ui

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ResultResumer(private val continuation: CancellableContinuation<AsyncResult.Outcome>) :
    (AsyncResult.Outcome) -> Unit {
    override fun invoke(result: AsyncResult.Outcome) {
        if (continuation.isActive) continuation.resume(result)
    }
}
