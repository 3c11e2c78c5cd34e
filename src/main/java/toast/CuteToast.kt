/*
 * Keeps text set in the make block and shows it as a platform toast, cancelled on the main looper
 * after the given time; empty text shows nothing.
 */
package toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** A short message shown over the current screen for a given time. */
class CuteToast private constructor(val context: Context) {
    var text: CharSequence = ""

    fun show(durationMillis: Long) {
        if (text.isEmpty()) return
        // Above 2000 ms uses LENGTH_LONG: 3000 gives a long toast, 1500 a short one.
        val toast = Toast.makeText(context, text, if (durationMillis > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.show()
        Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, durationMillis)
    }

    companion object {
        @JvmStatic
        fun make(context: Context, init: CuteToast.() -> Unit): CuteToast = CuteToast(context).apply(init)
    }
}
