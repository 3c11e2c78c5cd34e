package dialog

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import app.settings2.DebugConfig
import gps.speedometer.gpsspeedometer.odometer.activity.debug.RefillCountSureLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Asks for "the first n page jumps" ([isPageJump]) or "the first n speed-test ends" without a
 * back-fill ad. Confirming stores n in DebugConfig and tells [listener].
 */
class SkipCountDialog(val context: Context, val isPageJump: Boolean) {

    interface Listener {
        fun onSure(count: Int) {}
    }

    var listener: Listener? = null

    val countText: TextView? = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(if (isPageJump) "前n次页面跳转不补弹" else "前n次测速结束不补弹")
        .setView(countText)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ -> sure() }
        .create()

    /** Stores the typed count (an empty or bad entry counts as 0) and tells the listener. */
    fun sure() {
        val count = countText?.text?.toString()?.trim()?.toIntOrNull() ?: 0
        @Suppress("UNCHECKED_CAST")
        val store = RefillCountSureLambda(isPageJump, count, null) as suspend CoroutineScope.() -> Unit
        MainScope().launch(Dispatchers.Main.immediate, block = store)
        listener?.onSure(count)
    }

    fun show() = dialog.show()

    val isShowing: Boolean get() = dialog.isShowing

    fun dismiss() = dialog.dismiss()
}
