package app.ui.handlers

import android.view.WindowManager
import androidx.lifecycle.Observer

/** Kind 0: applies the keep-screen-on setting to the screen's window. */
class DiagnosticsObserver(val activity: BaseActivity, val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind != 0) return
        if (value) {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
