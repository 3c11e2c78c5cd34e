package providers

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * Lazy supplier for the map picker; kind 1 is the progress dialog shown while the map centre is
 * reverse-geocoded (not cancelable, so the answer always comes back to the open picker).
 */
class MapAdapterFactory(private val activity: Activity, private val kind: Int) : () -> Dialog {
    override fun invoke(): Dialog = Dialog(activity).apply {
        setContentView(ProgressBar(activity))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
