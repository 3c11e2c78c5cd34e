/*
 * Full-width confirmation dialog: tapping the confirm or cancel text closes it, and only confirm
 * also calls the registered DeleteListener. Both texts are recoloured with the current accent
 * colour each time the dialog is shown.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import gps.speedometer.gpsspeedometer.odometer.R
import click.LazyClickListener
import app.support.ThemeColors
import app.dialog2.BaseDialog

class ConfirmDialog(context: Context) : BaseDialog(context, BaseDialog.DialogConfig(backgroundColorRes = android.R.color.transparent)), LazyClickListener {

    val confirmView: TextView?
    val cancelView: TextView?

    var listener: DeleteListener? = null

    interface DeleteListener {
        fun onConfirm()
    }

    init {
        setContentView(R.layout.delete_confirm_popup)
        confirmView = findViewById<TextView>(R.id.btn_confirm)
        cancelView = findViewById<TextView>(R.id.tv_cancel)
        confirmView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)

        // The width change only takes effect once the modified attributes are assigned back to the
        // window.
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
    }

    override fun onLazyClick(v: View) {
        if (v == confirmView) {
            listener?.onConfirm()
        }
        else if (v == cancelView) {

        }
        // Runs for any view this listener is attached to, so both buttons close the dialog after
        // the listener call.
        dismiss()
    }

    override fun show() {
        val color = ThemeColors.accentColorRes()
        confirmView?.let {
            it.setTextColor(ContextCompat.getColor(context, color))
        }
        cancelView?.let {
            it.setTextColor(ContextCompat.getColor(context, color))
        }
        super.show()
    }

}
