package fc

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/** A spinner over the fragment's screen while a search runs. */
class LoadingHelper(private val fragment: Fragment) {
    private var dialog: Dialog? = null

    fun show() {
        if (dialog?.isShowing == true) return
        val context = fragment.context ?: return
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
