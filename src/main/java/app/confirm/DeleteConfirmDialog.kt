/*
 * Shows a yes/no dialog built from a layout and binds its title, confirm and cancel text views.
 * The confirm tap goes to an optional DeleteConfirmListener, and cancel only closes the dialog.
 */
package app.confirm

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Yes/no dialog before a delete: a title, a confirm and a cancel button. */
class DeleteConfirmDialog(context: Context) : Dialog(context) {
    class Binding(val titleView: TextView, val confirmView: TextView, val cancelView: TextView)

    val binding: Binding
    var listener: DeleteConfirmListener? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null)
        setContentView(root)
        binding = Binding(need(root, R.id.tvDeleteTitle), need(root, R.id.tvDeleteConfirm), need(root, R.id.tvDeleteCancel))
        // onConfirm returns Unit, so dismiss runs only when no listener is set; when a listener is
        // set, closing the dialog is left to it.
        binding.confirmView.setOnClickListener { listener?.onConfirm() ?: dismiss() }
        binding.cancelView.setOnClickListener { dismiss() }
    }
}

private fun <T : android.view.View> need(root: android.view.View, id: Int): T = root.findViewById<T>(id)!!
