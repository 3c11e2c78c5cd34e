package He

import android.app.Activity
import android.view.View

/** Paywall icon clicks; kind 3: the close icon leaves the screen the way Back does. */
class IconClickHandler(private val activity: Activity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 3) {
            @Suppress("DEPRECATION")
            activity.onBackPressed()
        }
    }
}
