/*
 * Full-width debug dialog anchored to the bottom of the screen. It reads a number from its text
 * field and, on confirm, applies it to the row held by the attached DebugActionHandler. Either
 * button closes the dialog at once, and the apply step runs afterwards in a coroutine on that
 * handler's activity.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.debug.ApplyRowValueAction
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity
import kotlinx.coroutines.launch
import click.LazyClickListener
import app.support.ThemeColors

class DebugActionDialog(activity: DebugActivity, val enabled: Boolean) : PermissionManager(activity), LazyClickListener {

    val valueView: TextView?
    val cancelView: View?
    val confirmView: TextView?

    var actionRunner: DebugActivity.DebugActionHandler? = null

    init {
        setContentView(R.layout.debug_action_popup)
        valueView = findViewById(R.id.tv_value)
        cancelView = findViewById(R.id.btn_cancel)
        confirmView = findViewById(R.id.btn_confirm)
        confirmView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)

        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setGravity(android.view.Gravity.BOTTOM)
        window?.attributes = lp
    }

    override fun onLazyClick(v: View) {
        if (v == confirmView){
            actionRunner?.let { runner ->
                val value = valueView?.text?.toString()?.toIntOrNull()?:1
                // Launching in the activity's lifecycleScope ties the work to that activity: it is
                // cancelled if the activity is destroyed, not when this dialog closes.
                runner.activity.lifecycleScope.launch {
                    ApplyRowValueAction(
                        runner.row,
                        value
                    )
                    .apply(this)
                }
            }
        }
        else if (v == cancelView){

        }
        dismiss()
    }

    override fun show() {
        confirmView?.background?.setTint(ContextCompat.getColor(context, ThemeColors.accentColorRes()))
        super.show()
    }

}
