package speed.alert

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes the over-speed speech once the spoken warning is finished (or could not be spoken). */
class UtteranceCallback(private val cont: CancellableContinuation<Unit>) {
    fun onDone() {
        if (cont.isActive) cont.resume(Unit)
    }
}
