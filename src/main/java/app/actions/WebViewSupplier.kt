package app.actions

import android.view.View
import app.callbacks.ModifyPositionFragment

/**
 * Click, by kind: 1 (the position editor's back icon) closes the editor; 3 (the nav tab's left map
 * button) has no action that any file shows, so it does nothing.
 */
class WebViewSupplier(private val target: Any?, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            1 -> (target as ModifyPositionFragment).close()
        }
        return Unit
    }
}
