package dialogs

import android.content.DialogInterface
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes the waiting dialog step once the dialog is gone. */
class DismissResumeListener(
    private val cont: CancellableContinuation<Unit>,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (cont.isActive) cont.resume(Unit)
    }
}
