package callbacks

import android.app.Activity

/** Back arrow of an app bar: closes the screen. */
class BackClickHandler(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
