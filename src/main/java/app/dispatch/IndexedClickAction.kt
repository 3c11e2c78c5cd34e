package app.dispatch

import android.app.Dialog
import android.view.View

/** Kind 1: a sheet entry's click runs [action], then closes [dialog]. */
class IndexedClickAction(val kind: Int, val action: () -> Unit, val dialog: Dialog) : (View) -> Unit {
    override fun invoke(view: View) {
        action()
        dialog.dismiss()
    }
}
