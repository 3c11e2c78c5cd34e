/*
 * Kind 0 builds a non-full-editor BaseInputConnection for the host's view. Any other kind signals
 * the target's event channel without suspending and returns Unit.
 */
package app.input

import android.view.inputmethod.BaseInputConnection
import events.EventSource

class InputConnectionFactory(val target: Any, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                BaseInputConnection((target as InputConnectionHost).view, false)
            }

            else -> {
                (target as EventSource).channel.trySend(Unit)
                Unit
            }
        }
    }
}
