/*
 * Inflates layout_dialog_confirm and looks up its title, message, button row, the two buttons and
 * the line between them, failing with NullPointerException on the first id that is absent.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

/** Views of layout_dialog_confirm: title, message, and the two buttons with the line between them. */
class LayoutDialogConfirmBinding(
    val root: View,
    val idTitle: TextView,
    val idTvContent: TextView,
    val idButtons: View,
    val idCancel: DJRoundTextView,
    val view: View,
    val idOk: DJRoundTextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutDialogConfirmBinding {
            // Inflating unattached and adding by hand returns the dialog's own root either way;
            // with attachToParent true but a null parent the view stays detached.
            val root = inflater.inflate(R.layout.layout_dialog_confirm, parent, false)
            if (attachToParent) parent?.addView(root)
            return LayoutDialogConfirmBinding(
                root, root.findViewById(R.id.id_title)!!, root.findViewById(R.id.id_tv_content)!!,
                root.findViewById(R.id.id_buttons)!!, root.findViewById(R.id.id_cancel)!!,
                root.findViewById(R.id.view)!!, root.findViewById(R.id.id_ok)!!
            )
        }
    }
}
