package app.helpers

import android.view.View
import permission.ui.PermissionDialog

/** Dialog clicks; kind 6: the permission dialog's close icon only dismisses, the permissions are asked again on a later day. */
class ActionClickListener(private val target: Any?, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            6 -> (target as PermissionDialog).dismissIfStarted()
        }
    }
}
