package views

import android.app.Activity
import android.view.View

/** Paywall clicks; kind 2: close the screen the way Back does. */
class ViewClickListener(private val activity: Activity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 2) {
            @Suppress("DEPRECATION")
            activity.onBackPressed()
        }
    }
}
