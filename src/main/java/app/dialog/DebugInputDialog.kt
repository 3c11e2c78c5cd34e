/*
 * Debug dialog that, on confirm, parses two integers from its fields and runs
 * ApplyDebugInputAction with them in the host activity's lifecycle scope, then closes; cancel only
 * closes it.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import debugtools.ApplyDebugInputAction
import debugtools.DebugInputHost
import kotlinx.coroutines.launch
import click.LazyClickListener
import app.support.ThemeColors
import app.dialog2.BaseDialog

class DebugInputDialog(context: Context) : BaseDialog(context), LazyClickListener {

    /**
     * All four views start as null, and clicks and tinting only act on whichever of them has been
     * assigned.
     */
    var firstField: TextView? = null
    var secondField: TextView? = null
    var cancelView: View? = null
    var confirmView: TextView? = null

    var host: DebugInputHost? = null

    override fun onLazyClick(v: View) {
        if (v == confirmView) {
            host?.let { h ->
                val count = firstField?.text?.toString()?.toIntOrNull() ?: 30
                val intervalMs = secondField?.text?.toString()?.toIntOrNull() ?: 30
                h.activity.lifecycleScope.launch {
                    ApplyDebugInputAction(count, intervalMs)
                        .apply(h.activity)
                }
            }
        } else if (v == cancelView) {
            // No-op; dismiss happens below
        }
        dismiss()
    }

    override fun show() {
        confirmView?.background?.setTint(ContextCompat.getColor(context, ThemeColors.accentColorRes()))
        super.show()
    }
}
