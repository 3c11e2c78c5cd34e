/*
 * Suspends the caller until the lifecycle reaches STARTED, or returns at once if it is already
 * there. Otherwise a `ContinuationResumer` is registered, and the `finally` block removes it
 * whether the wait resumes or is cancelled.
 */
package app.imageutil

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until this [Lifecycle] is at least [Lifecycle.State.STARTED]. */
internal suspend fun Lifecycle.awaitStarted() {
    if (currentState.compareTo(Lifecycle.State.STARTED) >= 0) return
    val lifecycleObserver = Ref.ObjectRef<LifecycleObserver>()
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val observer = ContinuationResumer(continuation)
            lifecycleObserver.element = observer
            addObserver(observer)
        }
    } finally {
        lifecycleObserver.element?.let(::removeObserver)
    }
}
