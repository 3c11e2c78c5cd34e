package Mb

import android.app.Activity
import android.view.View

/** Click on a screen's close control; kind 0 leaves the screen the way Back does. */
class BackClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            @Suppress("DEPRECATION")
            activity.onBackPressed()
        }
    }
}
