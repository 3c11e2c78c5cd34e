package base

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** The export's wait for the details map to be drawn: invoked once it is, it resumes the export. */
class DetailDialog(private val continuation: CancellableContinuation<Unit>) {
    operator fun invoke() {
        if (continuation.isActive) continuation.resume(Unit)
    }
}
