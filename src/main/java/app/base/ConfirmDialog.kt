/*
 * Shows a confirmation dialog built from a ConfigurableDialogConfig. init fills in the title,
 * message and two buttons. The dialog handles clicks on both buttons itself: either one dismisses
 * it, and OK runs rightAction first.
 */
package app.base

import gps.speedometer.gpsspeedometer.odometer.R
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.callbacks2.RouteExitOrAttachAction
import app.dialog2.BaseDialog
import app.ui.ext.hide
import click.LazyClickListener

class ConfirmDialog(context: Context, config: ConfigurableDialogConfig) : BaseDialog(context), LazyClickListener {

    /**
     * Runs only from the OK button, just before dismissal; when it is null, OK only closes the
     * dialog.
     */
    var rightAction: RouteExitOrAttachAction? = null

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.id_cancel -> {
                dismiss()
            }

            R.id.id_ok -> {
                rightAction?.invoke()
                dismiss()
            }

        }
    }


    init {
        val binding = LayoutDialogConfirmBinding.inflate(layoutInflater, FrameLayout(context), false)

        setContentView(binding.root)
        binding.idCancel.setOnClickListener(this)
        binding.idOk.setOnClickListener(this)
        // A null or empty title hides the title view instead of leaving a blank row.
        if (config.title.isNullOrEmpty()) {
            binding.idTitle.visibility = View.GONE
        } else {
            binding.idTitle.visibility = View.VISIBLE
            binding.idTitle.text = config.title
        }
        binding.idTvContent.text = config.content
        binding.idButtons.visibility = View.VISIBLE

        // rightText decides whether the OK button shows, and leftText whether Cancel shows; an
        // empty text counts as missing.
        val visibilityLeft = if (config.rightText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.idOk.visibility = visibilityLeft

        val visibilityRight = if (config.leftText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.idCancel.visibility = visibilityRight

        // The divider between the buttons stays only when both texts are present.
        if (config.rightText.isNullOrEmpty() || config.leftText.isNullOrEmpty()) {
            binding.view.hide()
        }

        // The color fields are resource ids, resolved here with ContextCompat.getColor; the
        // config's defaults apply when a caller gives none.
        if (!config.rightText.isNullOrEmpty()) {
            binding.idOk.text = config.rightText
            binding.idOk.setTextColor(ContextCompat.getColor(binding.idOk.context, config.rightTextColor))
            binding.idOk.delegate.setBackgroundColor(ContextCompat.getColor(binding.idOk.context, config.rightBackgroundColor))
        }
        if (!config.leftText.isNullOrEmpty()) {
            binding.idCancel.text = config.leftText
            binding.idCancel.setTextColor(ContextCompat.getColor(binding.idCancel.context, config.leftTextColor))
            binding.idCancel.delegate.setBackgroundColor(ContextCompat.getColor(binding.idCancel.context, config.leftBackgroundColor))
        }

    }
}
