/*
 * Keeps at most one loading dialog per helper; hide() dismisses and forgets it, so the next show()
 * builds a new one.
 */
package fc

import android.app.Dialog
import androidx.fragment.app.Fragment
import gps.speedometer.gpsspeedometer.odometer.dialog.loading.LoadingDialog

/** A spinner over the fragment's screen while a search runs. */
class LoadingHelper(private val fragment: Fragment) {
    private var dialog: Dialog? = null

    fun show() {
        if (dialog?.isShowing == true) return
        // A detached fragment has no context, so show() then does nothing.
        val context = fragment.context ?: return
        dialog = LoadingDialog(context).apply { show() }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
