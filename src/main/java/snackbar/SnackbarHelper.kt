package snackbar

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/** Short Snackbar at the bottom of [activity]'s content, in [backgroundColor]. */
object SnackbarHelper {
    @JvmStatic
    fun show(activity: Activity, text: CharSequence, backgroundColor: Int) {
        val root = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        Snackbar.make(root, text, Snackbar.LENGTH_SHORT).setBackgroundTint(backgroundColor).show()
    }
}
