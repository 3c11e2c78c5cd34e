package app.confirm

import android.app.Dialog

/** Confirm button of a DeleteConfirmDialog: runs the delete with the dialog, which it dismisses. */
class DeleteConfirmListener(private val confirm: (Dialog) -> Unit, private val dialog: Dialog) {
    fun onConfirm() = confirm(dialog)
}
