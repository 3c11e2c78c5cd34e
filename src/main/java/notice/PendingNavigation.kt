package notice

import android.content.Context
import android.widget.Toast
import gps.speedometer.gpsspeedometer.odometer.R

/** A message for the next screen that resumes: [target] is its simple name, or "*" for any screen. */
class PendingNavigation(val target: String, val message: String)

/** The one pending message; the first matching screen shows it and clears it. */
object PendingNavigationHolder {
    @JvmStatic
    var pending: PendingNavigation? = null
}

/** Short notices shown over a screen. */
object NavigationRegistry {
    /** The "no network" notice; [onShown] runs when it is shown. */
    fun create(context: Context, onShown: () -> Unit): Notice = Notice(context, context.getString(R.string.settings_no_network), onShown)

    class Notice(private val context: Context, private val text: String, private val onShown: () -> Unit) {
        /** Shows the notice, short (≤ 2 s) or long. */
        fun show(durationMs: Long) {
            Toast.makeText(context, text, if (durationMs <= 2000L) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
            onShown()
        }
    }
}
